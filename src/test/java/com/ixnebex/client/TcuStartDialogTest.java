package com.ixnebex.client;

import static com.ixnebex.client.TestBrowser.button;
import static com.ixnebex.client.TestBrowser.field;
import static com.ixnebex.client.TestBrowser.showing;
import static com.ixnebex.client.TestBrowser.waitFor;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import rma.swing.ButtonCmdPanel;

/** The terms and conditions of use that the start asks to accept (TestBrowser.start accepts them). */
class TcuStartDialogTest {

    /**
     * Builds a dialog on the event thread without waiting. The returned reference stays empty
     * until the constructor returns, so callers read it through waitFor only after closing the
     * dialog, and then it holds the finished dialog whose acceptance can be asked.
     */
    private static AtomicReference<TcuStartDialog> open() throws Exception {
        AtomicReference<TcuStartDialog> closed = new AtomicReference<TcuStartDialog>();
        SwingUtilities.invokeLater(() -> closed.set(new TcuStartDialog(null, "Test")));
        return closed;
    }

    @Test
    void agreeOnlyAtTheEndOkOnlyWithAgreeDeclineNotAccepted() throws Exception {
        // Starting the program accepts the start dialog it shows, so the dialog found below is the
        // test's own.
        assertTrue(TestBrowser.start().isShowing());

        AtomicReference<TcuStartDialog> declined = open();
        TcuStartDialog d = showing(TcuStartDialog.class);
        JScrollBar bar = TestBrowser.scrollable(d);
        AbstractButton agree = button(d, BrowserI18n.getI18n("TCUStartup.IAgreeRadio").getText());
        AbstractButton disagree = button(d, BrowserI18n.getI18n("TCUStartup.IDisagreeRadio").getText());
        AbstractButton ok = field(d, ButtonCmdPanel.class).getButton(ButtonCmdPanel.OK_BUTTON_ID);
        assertFalse(agree.isEnabled());
        assertFalse(ok.isEnabled());

        // A third of the scroll range is not the end, so agree stays disabled; only the maximum
        // value enables it.
        SwingUtilities.invokeAndWait(() -> bar.setValue(bar.getMaximum() / 3));
        assertFalse(agree.isEnabled());
        SwingUtilities.invokeAndWait(() -> bar.setValue(bar.getMaximum()));
        assertTrue(agree.isEnabled());
        assertFalse(ok.isEnabled());
        SwingUtilities.invokeAndWait(agree::doClick);
        assertTrue(ok.isEnabled());
        SwingUtilities.invokeAndWait(disagree::doClick);
        assertFalse(ok.isEnabled());
        SwingUtilities.invokeAndWait(() -> field(d, ButtonCmdPanel.class).getButton(ButtonCmdPanel.CANCEL_BUTTON_ID).doClick());
        // Cancel closes the dialog without acceptance, even though agree was picked earlier.
        assertFalse(waitFor(declined::get).hasAcceptedTcu());

        AtomicReference<TcuStartDialog> accepted = open();
        TestBrowser.acceptTerms(showing(TcuStartDialog.class));
        assertTrue(waitFor(accepted::get).hasAcceptedTcu());
    }
}
