package com.ixnebex.client;

import com.ixnebex.message.Message;

import java.awt.Color;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * A log handler adapter that can be attached to a logger, with a customizable
 * output mechanism.
 */
public class BrowserLogHandler extends Handler {

    /**
     * Singleton instance.
     */
    private static final BrowserLogHandler instance;

    /**
     * Shared by every handler instance because the field is static.
     */
    private static final DateFormat timestampFormat =
                            new SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS");

    /**
     * Whether exceptions should have stack traces appended to their messages.
     */
    private boolean appendStack = true;

    Formatter formatter;

    /**
     * The level at which log records are published.
     */
    private Level publishedLevel;

    private boolean addInfoToFrame = true;

    /**
     * Creates and configures the handler.
     */
    public BrowserLogHandler() {
        initialize();
    }

    private void initialize() {
        /**
         * Default level for log publication.
         */
        publishedLevel = Level.INFO;
        formatter = new BrowserLogFormatter(this);

        int x = 0;
        String severe = "Error";
    }

    /**
     * Gets the singleton instance of this class.
     *
     * @return The singleton instance of this class.
     */
    public static BrowserLogHandler getInstance() {
        return instance;
    }

    /**
     * Gets whether this BrowserLogHandler is disabled.
     *
     * @return Whether this BrowserLogHandler is disabled.
     * Currently returns false
     */
    private boolean checkDisabled() {
        return false;
    }

    /**
     * Publishes a log record.  Before publishing, reads the record level
     * and compares it to the published level.
     *
     * @param record A log record.
     */
    public void publish( final LogRecord record ) {

        // Records below publishedLevel or without a logger name are dropped before any formatting
        // work is done.
        if( !shouldPublish( record ) ) {
            return;
        }
        String message = formatter.format(record);

        int level = record.getLevel().intValue();
        BrowserFrame frame = Browser.getBrowserFrame();
        // With no browser frame or no messages view yet, output goes to standard out so the record
        // is still seen.
        if (frame == null || null == frame.getMessagesView()) {
            System.out.println(message);
        }
        else if (level >= Level.SEVERE.intValue()) {
            Message mes = new Message(message, Color.RED);
            mes.setBold(true);
            frame.addMessage(mes);
        }
        else if (level >= Level.WARNING.intValue()) {
            frame.addMessage(new Message(message, Color.ORANGE));
        }
        else if (level >= Level.INFO.intValue()) {
            // When addInfoToFrame is false, INFO-band records are dropped entirely; they are not
            // printed to standard out instead.
            if (addInfoToFrame) {
                frame.addMessage(message);
            }
        }
        else {
            // Only reached when publishedLevel has been lowered below INFO.
            System.out.println(message);
        }
    }

    private boolean shouldPublish(final LogRecord record) {
        // With the default INFO (800), a FINE (500) record is rejected here.
        boolean doLogging = record.getLevel().intValue() >= publishedLevel
                .intValue();
        String loggerName = record.getLoggerName();
        String className = record.getSourceClassName();
        // A null or empty logger name is never published, which includes records logged directly
        // on the root logger.
        boolean mightLog = (loggerName != null && !loggerName.isEmpty());

        return doLogging && mightLog;

    }

    /**
     * Method to set appendStack
     * @param appendStack boolean
     * Whether stack traces should be appended to exceptions thrown.
     */
    public void setAppendStack(final boolean appendStack) {
        this.appendStack = appendStack;
    }

    /**
     * Getter for the publishedLevel property
     * @return
     * The publication level.
     */
    public Level getPublishedLevel() {
        return publishedLevel;
    }

    /**
     * Set the publication levels.  Log records will be published if their
     * level is at least this level.
     *
     * @param publishedLevel The minimum publication level.
     */
    public void setPublishedLevels(final Level publishedLevel) {
        // Must not be null, because shouldPublish dereferences it for every record.
        this.publishedLevel = publishedLevel;
    }

    /**
     * Flushes the handler.
     */
    public void flush() {

    }

    /**
     * Closes the handler.
     */
    public void close() throws SecurityException {

    }

    static {
        // Static initializers run in textual order, so timestampFormat already exists when the
        // instance is built.
        instance = new BrowserLogHandler();
    }

    public void setAddInfoToFrame( boolean addInfoToFrame ) {
      this.addInfoToFrame = addInfoToFrame;
    }

    public boolean getAddInfoToFrame() {
      return addInfoToFrame;
    }

    // package-level accessors for BrowserLogFormatter

    static boolean isDisabled(BrowserLogHandler handler) {
      return handler.checkDisabled();
    }

    static boolean isAppendStack(BrowserLogHandler handler) {
      return handler.appendStack;
    }
}
