package com.ixnebex.client;

import java.security.AccessController;
import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import sun.security.action.GetPropertyAction;

class BrowserLogFormatter extends Formatter {
	final BrowserLogHandler owner;
	BrowserLogFormatter(BrowserLogHandler owner) {
		this.owner = owner;
	}
	
	// Format the given LogRecord.
	public String format(LogRecord log) {
	    StringBuffer buff = new StringBuffer();
	    
	    // The line separator is read through a privileged action so it works under a security
	    // manager.
	    String lineSep = AccessController.doPrivileged(
					     new GetPropertyAction("line.separator"));
  
	    if(BrowserLogHandler.isDisabled(owner)) {
	    
	      // header line with date, time and source
	      String msg_format = "{0,date} {0,time}";
		    MessageFormat format = null;
		    java.lang.Object args[] = new Object[1];
		    Date d = new Date();
		    d.setTime(log.getMillis());
		    args[0] = d;
		    StringBuffer text = new StringBuffer();
		    if (format == null) {
			      format = new MessageFormat(msg_format);
		    }
		    format.format(args, text, null);
		    buff.append(text);
		    buff.append(" ");
		    // Falls back to the logger name when the source class is unknown.
		    if (log.getSourceClassName() != null) {
			      buff.append(log.getSourceClassName());
		    }else {
			      buff.append(log.getLoggerName());
		    }
		    if (log.getSourceMethodName() != null) {
			      buff.append(" ");
			      buff.append(log.getSourceMethodName());
		    }
		    buff.append(lineSep);
	    }
	    
	    String msg = formatMessage(log);
	    // Body line is the localized level, a colon and the message, for example "WARNING: disk
	    // full".
	    buff.append(log.getLevel().getLocalizedName());
	    buff.append(": ");
	    buff.append(msg);
	    if(BrowserLogHandler.isAppendStack(owner))
	    	appendThrowable(buff,log.getThrown(),msg);
	    buff.append(lineSep);
	    return buff.toString();
	  }
	
	// recursively appends the message of the Throwable. msg is passed in so we 
	// don't duplicate the Exception's msg field, as happens in some cases
    private void appendThrowable(StringBuffer sb, Throwable t, String msg) {
    	if (t != null) {
    	    String cause_msg = null;
	  	    Throwable cause = t.getCause();
	  	    if(cause != null)
	  	    	cause_msg = cause.toString();
	  	    String throw_msg = t.getMessage();
	  	    // A throwable's message is appended when it has no cause, or when the message is
	  	    // non-empty and differs from both its cause's text and the log message.
	  	    if(cause_msg == null || 
	  	       ((!cause_msg.equals(throw_msg)) && 
	  		    	(throw_msg != null && !(throw_msg.isEmpty())) && !(throw_msg.equals(msg))) )
	  	    	sb.append("\n\t").append(throw_msg);
			// Recursion ends at the first throwable without a cause.
			appendThrowable(sb, t.getCause(), msg);
    	}
    }
	
	  /**
	   * Return the header string for a set of formatted records.
	   * 
	   * @param h
	   *            The target handler.
	   * @return header string.
	   */
	  public String getHead(Handler h) {
	    return super.getHead(h);
	  }

	  /**
	   * Return the tail string for a set of formatted records.
	   * 
	   * @param h
	   *            The target handler.
	   * @return tailing string.
	   */
	  public String getTail(Handler h) {
	    return super.getTail(h);
	  }
	
}
