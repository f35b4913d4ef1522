// Stand-in for the maker's rma.swing.ButtonCmdPanel (not served by any registry): a row of
// command buttons, one per bit of the flags given, that tells its listeners the id of the
// button pressed. The add, edit and remove commands of CmdPanelEvent get buttons of their own.
package rma.swing;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ButtonCmdPanel extends JPanel {

    public static final int HELP_BUTTON_ID = 1;
    public static final int APPLY_BUTTON_ID = 2;
    public static final int CANCEL_BUTTON_ID = 4;
    public static final int OK_BUTTON_ID = 8;
    public static final int SAVE_BUTTON_ID = 16;
    public static final int OPEN_BUTTON_ID = 32;
    public static final int DELETE_BUTTON_ID = 64;
    public static final int CLOSE_BUTTON_ID = 256;
    public static final int NEW_BUTTON_ID = 512;
    public static final int RENAME_BUTTON_ID = 1024;
    public static final int REMOVE_BUTTON_ID = 2048;

    static final String CANCEL_TEXT = "Cancel";

    /** Ids in the order their buttons stand, with their labels. */
    private static final Object[][] BUTTONS = {
        {CmdPanelEvent.ADD_CMD, "Add"}, {CmdPanelEvent.EDIT_CMD, "Edit"}, {CmdPanelEvent.REMOVE_CMD, "Remove"},
        {SAVE_BUTTON_ID, "Save"}, {OPEN_BUTTON_ID, "Open"}, {DELETE_BUTTON_ID, "Delete"},
        {NEW_BUTTON_ID, "New"}, {RENAME_BUTTON_ID, "Rename"}, {REMOVE_BUTTON_ID, "Remove"},
        {OK_BUTTON_ID, "OK"}, {CANCEL_BUTTON_ID, CANCEL_TEXT}, {APPLY_BUTTON_ID, "Apply"},
        {CLOSE_BUTTON_ID, "Close"}, {HELP_BUTTON_ID, "Help"},
    };

    private final Map<Integer, JButton> _buttons = new LinkedHashMap<>();
    private final List<Object> _listeners = new ArrayList<>();
    private boolean _applyAlwaysOn;

    public ButtonCmdPanel(int flags) {
        super(new FlowLayout(FlowLayout.RIGHT));
        for (Object[] entry : BUTTONS) {
            int id = (Integer) entry[0];
            if ((flags & id) != 0) {
                JButton button = new JButton((String) entry[1]);
                button.addActionListener(e -> fire(id));
                _buttons.put(id, button);
                add(button);
            }
        }
        modifiedChanged(false);
    }

    public void addCmdPanelListener(ButtonCmdPanelListener listener) {
        _listeners.add(listener);
    }

    public void addCmdPanelListener(CmdPanelListener listener) {
        _listeners.add(listener);
    }

    public void removeCmdPanelListener(Object listener) {
        _listeners.remove(listener);
    }

    public JButton getButton(int id) {
        return _buttons.get(id);
    }

    public void setButtonEnable(int id, boolean enable) {
        JButton button = _buttons.get(id);
        if (button != null) {
            button.setEnabled(enable);
        }
    }

    /** Apply is enabled only while the dialog is modified, unless it is always on. */
    public void setApplyAlwaysOn(boolean alwaysOn) {
        _applyAlwaysOn = alwaysOn;
        if (alwaysOn) {
            setButtonEnable(APPLY_BUTTON_ID, true);
        }
    }

    void modifiedChanged(boolean modified) {
        setButtonEnable(APPLY_BUTTON_ID, _applyAlwaysOn || modified);
    }

    /** Acts as if the button of that id were pressed. */
    public void doButtonClick(int id) {
        JButton button = _buttons.get(id);
        if (button != null) {
            button.doClick();
        }
    }

    private void fire(int id) {
        ActionEvent event = new ActionEvent(this, id, _buttons.get(id).getText());
        for (Object listener : new ArrayList<>(_listeners)) {
            if (listener instanceof ButtonCmdPanelListener) {
                ((ButtonCmdPanelListener) listener).buttonCmdActionPerformed(event);
            } else {
                CmdPanelEvent cmdEvent = new CmdPanelEvent(this, id);
                ((CmdPanelListener) listener).cmdButtonPushed(cmdEvent);
                ((CmdPanelListener) listener).actionPerformed(cmdEvent);
            }
        }
    }
}
