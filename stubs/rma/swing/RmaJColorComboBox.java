// Stand-in for the maker's rma.swing.RmaJColorComboBox (not served by any registry): a combo box
// of colours, with a "Custom..." choice where custom colours are allowed.
package rma.swing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JColorChooser;
import javax.swing.JList;

public class RmaJColorComboBox extends RmaJComboBox {

    private static final String CUSTOM = "Custom...";
    private static final Color[] COLORS = {Color.BLACK, Color.DARK_GRAY, Color.GRAY, Color.LIGHT_GRAY,
        Color.WHITE, Color.RED, Color.PINK, Color.ORANGE, Color.YELLOW, Color.GREEN, Color.CYAN,
        Color.BLUE, Color.MAGENTA};

    private boolean _allowsCustomColor;

    public RmaJColorComboBox() {
        super();
        for (Color c : COLORS) {
            addItem(c);
        }
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
                super.getListCellRendererComponent(list, value instanceof Color ? " " : value, index, selected, focus);
                setIcon(value instanceof Color ? new ColorIcon((Color) value) : null);
                return this;
            }
        });
        addActionListener(e -> {
            if (CUSTOM.equals(getSelectedItem())) {
                Color picked = JColorChooser.showDialog(this, null, Color.BLACK);
                setSelectedColor(picked != null ? picked : COLORS[0]);
            }
        });
    }

    public void setAllowsCustomColor(boolean allows) {
        _allowsCustomColor = allows;
        if (allows && getItemCount() == COLORS.length) {
            addItem(CUSTOM);
        } else if (!allows) {
            removeItem(CUSTOM);
        }
    }

    public Color getSelectedColor() {
        Object item = getSelectedItem();
        return item instanceof Color ? (Color) item : null;
    }

    /** Selects the colour, adding it to the list where it is not there. */
    public void setSelectedColor(Color color) {
        if (color == null) {
            return;
        }
        for (int i = 0; i < getItemCount(); i++) {
            if (color.equals(getItemAt(i))) {
                setSelectedIndex(i);
                return;
            }
        }
        insertItemAt(color, _allowsCustomColor ? getItemCount() - 1 : getItemCount());
        setSelectedItem(color);
    }
}
