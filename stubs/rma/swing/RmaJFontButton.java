// Stand-in for the maker's rma.swing.RmaJFontButton (not served by any registry): a button that,
// clicked, lets the user choose a font (family, style, size) and then holds it as its own font,
// which its callers read back with getFont.
package rma.swing;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class RmaJFontButton extends JButton {

    private static final String[] STYLES = {"Plain", "Bold", "Italic", "Bold Italic"};

    public RmaJFontButton(String text) {
        super(text);
        addActionListener(e -> chooseFont());
    }

    /** Asks for a font, starting from the button's; OK gives the button the font chosen. */
    private void chooseFont() {
        Font font = getFont();
        JComboBox<String> family = new JComboBox<>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
        family.setSelectedItem(font.getFamily());
        JComboBox<String> style = new JComboBox<>(STYLES);
        style.setSelectedIndex(font.getStyle());
        JSpinner size = new JSpinner(new SpinnerNumberModel(font.getSize(), 1, 200, 1));
        JPanel panel = new JPanel(new GridLayout(3, 2, 5, 5));
        panel.add(new JLabel("Font:"));
        panel.add(family);
        panel.add(new JLabel("Style:"));
        panel.add(style);
        panel.add(new JLabel("Size:"));
        panel.add(size);
        if (JOptionPane.showConfirmDialog(this, panel, getText(), JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            try {
                size.commitEdit(); // a size typed and not yet committed by a focus change
            } catch (java.text.ParseException e) {
                // not a number: the spinner's last size stays
            }
            setFont(new Font((String) family.getSelectedItem(), style.getSelectedIndex(), (Integer) size.getValue()));
        }
    }
}
