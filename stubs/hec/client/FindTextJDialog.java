// Stand-in for the maker's hec.client.FindTextJDialog (not served by any registry): a dialog
// asking for the text to find, with match case, direction and wrap-around choices.
package hec.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class FindTextJDialog extends JDialog {

    /** Search directions. */
    public static final int FORWARD = 1;
    public static final int BACKWARD = 2;

    private final JTextField _text = new JTextField(20);
    private final JCheckBox _matchCase = new JCheckBox("Match case");
    private final JCheckBox _wrapAround = new JCheckBox("Wrap around");
    private final JRadioButton _forward = new JRadioButton("Down", true);
    private boolean _canceled = true;

    public FindTextJDialog(JFrame owner, boolean modal) {
        this((Window) owner, modal);
    }

    public FindTextJDialog(JDialog owner, boolean modal) {
        this((Window) owner, modal);
    }

    private FindTextJDialog(Window owner, boolean modal) {
        super(owner, "Find", modal ? DEFAULT_MODALITY_TYPE : ModalityType.MODELESS);
        JPanel fields = new JPanel(new GridLayout(0, 1));
        JPanel find = new JPanel(new FlowLayout(FlowLayout.LEFT));
        find.add(new JLabel("Find what:"));
        find.add(_text);
        fields.add(find);
        JRadioButton backward = new JRadioButton("Up");
        ButtonGroup direction = new ButtonGroup();
        direction.add(_forward);
        direction.add(backward);
        JPanel options = new JPanel(new FlowLayout(FlowLayout.LEFT));
        options.add(_matchCase);
        options.add(_wrapAround);
        options.add(backward);
        options.add(_forward);
        fields.add(options);
        JButton findButton = new JButton("Find");
        findButton.addActionListener(e -> close(false));
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> close(true));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(findButton);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(findButton);
        pack();
        setLocationRelativeTo(owner);
    }

    private void close(boolean canceled) {
        _canceled = canceled;
        setVisible(false);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            _canceled = true;
        }
        super.setVisible(visible);
    }

    public boolean isCanceled() {
        return _canceled;
    }

    public String getSearchText() {
        return _text.getText();
    }

    public void setSearchText(String text) {
        _text.setText(text);
    }

    public boolean isMatchCase() {
        return _matchCase.isSelected();
    }

    public void setMatchCase(boolean matchCase) {
        _matchCase.setSelected(matchCase);
    }

    public void setMatchCaseEnabled(boolean enabled) {
        _matchCase.setEnabled(enabled);
    }

    public boolean isWrapAround() {
        return _wrapAround.isSelected();
    }

    public void setWrapAroundEnabled(boolean enabled) {
        _wrapAround.setEnabled(enabled);
    }

    public int getSearchDirection() {
        return _forward.isSelected() ? FORWARD : BACKWARD;
    }
}
