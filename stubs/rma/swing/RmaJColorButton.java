// Stand-in for the maker's rma.swing.RmaJColorButton (not served by any registry): a button that
// shows a colour and lets the user pick another.
package rma.swing;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JColorChooser;

public class RmaJColorButton extends JButton {

    private final ColorIcon _icon;

    public RmaJColorButton(Color color) {
        super();
        _icon = new ColorIcon(color);
        setIcon(_icon);
        addActionListener(e -> {
            Color picked = JColorChooser.showDialog(this, null, getColor());
            if (picked != null) {
                setColor(picked);
                RmaJDialog.markModified(this);
            }
        });
    }

    public Color getColor() {
        return _icon.getColor();
    }

    public void setColor(Color color) {
        _icon.setColor(color);
        repaint();
    }
}
