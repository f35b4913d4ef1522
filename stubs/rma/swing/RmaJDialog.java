// Stand-in for the maker's rma.swing.RmaJDialog (not served by any registry): a JDialog with a
// modified flag that its Rma widgets and ButtonCmdPanel follow, Enter and Escape keys, and a
// default size.
package rma.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import rma.lang.Modifiable;

public class RmaJDialog extends JDialog implements Modifiable {

    private boolean _modified;
    private boolean _ignoreModifiedEvents;
    private String _okButtonSearchString = "OK";

    public RmaJDialog() {
        this(null, false);
    }

    public RmaJDialog(Window owner) {
        this(owner, false);
    }

    public RmaJDialog(Window owner, boolean modal) {
        this(owner, null, modal);
    }

    public RmaJDialog(Window owner, String title, boolean modal) {
        super(owner, title, modal ? DEFAULT_MODALITY_TYPE : ModalityType.MODELESS);
    }

    @Override
    public boolean isModified() {
        return _modified;
    }

    @Override
    public void setModified(boolean modified) {
        if (_ignoreModifiedEvents) {
            return;
        }
        _modified = modified;
        applyModified(getContentPane(), modified);
    }

    private static void applyModified(Container container, boolean modified) {
        for (Component c : container.getComponents()) {
            if (c instanceof ButtonCmdPanel) {
                ((ButtonCmdPanel) c).modifiedChanged(modified);
            } else if (c instanceof Container) {
                applyModified((Container) c, modified);
            }
        }
    }

    public void setIgnoreModifiedEvents(boolean ignore) {
        _ignoreModifiedEvents = ignore;
    }

    /** Marks the dialog that holds the given widget modified, if there is one. */
    static void markModified(Component widget) {
        RmaJDialog dialog = (RmaJDialog) SwingUtilities.getAncestorOfClass(RmaJDialog.class, widget);
        if (dialog != null) {
            dialog.setModified(true);
        }
    }

    /** Whether the close box closes the dialog (hides it) or does nothing. */
    /**
     * Lets the user change the dialog's fields, or not: text fields turn read-only and the other
     * controls are disabled, all but the command buttons of a ButtonCmdPanel.
     */
    public void setEditable(boolean editable) {
        setEditable(getContentPane(), editable);
    }

    private static void setEditable(Container c, boolean editable) {
        for (Component child : c.getComponents()) {
            if (child instanceof ButtonCmdPanel) {
                continue;
            }
            if (child instanceof javax.swing.text.JTextComponent) {
                ((javax.swing.text.JTextComponent) child).setEditable(editable);
            } else if (child instanceof AbstractButton || child instanceof javax.swing.JComboBox
                    || child instanceof javax.swing.JList || child instanceof javax.swing.JTable) {
                child.setEnabled(editable);
            }
            if (child instanceof Container) {
                setEditable((Container) child, editable);
            }
        }
    }

    public void setSystemClosable(boolean closable) {
        setDefaultCloseOperation(closable ? WindowConstants.HIDE_ON_CLOSE : WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    public void setDefaultSize(int width, int height) {
        setSize(new Dimension(width, height));
    }

    /** The text of the button that Enter clicks. */
    public void setOKButtonSearchString(String text) {
        _okButtonSearchString = text;
    }

    /** Enter clicks the button whose text is the OK search string. */
    public void registerEnterKey(boolean register) {
        registerKey(KeyEvent.VK_ENTER, "rmaEnter", register, () -> clickButton(_okButtonSearchString));
    }

    /** Escape clicks the Cancel button, or hides the dialog where it has none. */
    public void registerEscapeKey(boolean register) {
        registerKey(KeyEvent.VK_ESCAPE, "rmaEscape", register, () -> {
            if (!clickButton(ButtonCmdPanel.CANCEL_TEXT)) {
                setVisible(false);
            }
        });
    }

    private void registerKey(int key, String name, boolean register, Runnable action) {
        KeyStroke stroke = KeyStroke.getKeyStroke(key, 0);
        if (!register) {
            getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(stroke);
            return;
        }
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, name);
        getRootPane().getActionMap().put(name, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                action.run();
            }
        });
    }

    private boolean clickButton(String text) {
        AbstractButton button = findButton(getContentPane(), text);
        if (button == null || !button.isEnabled()) {
            return false;
        }
        button.doClick();
        return true;
    }

    private static AbstractButton findButton(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && text != null && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton found = findButton((Container) c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
