// Stand-in for the maker's rma.util.contour.ColorContourJPanel (not served by any registry): a
// colour ramp legend. It draws the ramp of the ValueDisplayProperties it is given from its maximum
// at the top to its minimum at the bottom, with the values on a strip beside it.
package rma.util.contour;

import com.ixnebex.animation.map.ValueDisplayProperties;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ColorContourJPanel extends JPanel {

    private static final int STEPS = 5;

    private ValueDisplayProperties _record;

    private final JComponent _ramp = new JComponent() {
        @Override
        protected void paintComponent(Graphics g) {
            if (_record == null) {
                return;
            }
            int h = getHeight();
            for (int y = 0; y < h; y++) {
                double f = h > 1 ? 1 - y / (double) (h - 1) : 0;
                g.setColor(_record.getColor(_record.getMin() + f * (_record.getMax() - _record.getMin())));
                g.drawLine(0, y, getWidth(), y);
            }
        }
    };

    private final JComponent _values = new JComponent() {
        @Override
        protected void paintComponent(Graphics g) {
            if (_record == null) {
                return;
            }
            int ascent = g.getFontMetrics().getAscent();
            int h = getHeight() - ascent;
            for (int i = 0; i <= STEPS; i++) {
                double v = _record.getMax() - i * (_record.getMax() - _record.getMin()) / STEPS;
                g.drawString(String.format("%.4g", v), 4, ascent + i * h / STEPS);
            }
        }
    };

    public ColorContourJPanel() {
        super(new BorderLayout(4, 0));
        _ramp.setPreferredSize(new Dimension(30, 120));
        _values.setPreferredSize(new Dimension(80, 120));
        add(_ramp, BorderLayout.WEST);
        add(_values, BorderLayout.CENTER);
    }

    /** The strip that shows the values. */
    public Component getPanelValues() {
        return _values;
    }

    public void setDataRecord(ValueDisplayProperties record) {
        _record = record;
    }

    /** Draws the ramp again from the record's present minimum, maximum and colours. */
    public void paintScale() {
        repaint();
    }
}
