// Stand-in for the maker's hec.map.streamAlignment.StreamEditor (not served by any registry): the
// streams of an alignment in a list; the one picked shows its name, description, length, end
// junctions and nodes by station. OK keeps an edited description and marks its alignment changed.
package hec.map.streamAlignment;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import hec.map.MapGlyph;
import hec.map.MapPanel;
import hec.model.StreamElement;
import hec.model.StreamNode;

public class StreamEditor extends JDialog {

    private final JList<StreamElement> _streams = new JList<>();
    private final JLabel _name = new JLabel();
    private final JTextField _description = new JTextField(20);
    private final JLabel _length = new JLabel();
    private final JLabel _ends = new JLabel();
    private final DefaultListModel<String> _nodes = new DefaultListModel<>();
    private String _stationText = "Station";
    private StreamElement _element;

    public StreamEditor(Frame owner, boolean modal) {
        super(owner, "Stream Editor", modal);
        JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
        form.add(new JLabel("Name:"));
        form.add(_name);
        form.add(new JLabel("Description:"));
        form.add(_description);
        form.add(new JLabel("Length:"));
        form.add(_length);
        form.add(new JLabel("Junctions (upstream / downstream):"));
        form.add(_ends);
        JPanel right = new JPanel(new BorderLayout(4, 4));
        right.add(form, BorderLayout.NORTH);
        right.add(new JScrollPane(new JList<>(_nodes)), BorderLayout.CENTER);
        _streams.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && _streams.getSelectedValue() != null && _streams.getSelectedValue() != _element) {
                fillForm(_streams.getSelectedValue());
            }
        });
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            if (_element != null && !_description.getText().equals(_element.getDescription() == null ? "" : _element.getDescription())) {
                _element.setDescription(_description.getText());
                alignmentChanged(getOwner(), _element);
            }
            setVisible(false);
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(new JScrollPane(_streams), BorderLayout.WEST);
        getContentPane().add(right, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    /** Marks changed the alignment that holds the stream, as a map of the owner shows it. */
    private static void alignmentChanged(Container container, StreamElement element) {
        for (Component c : container.getComponents()) {
            if (c instanceof MapPanel) {
                for (MapGlyph glyph : ((MapPanel) c).managerGlyphList()) {
                    if (glyph.getMap() instanceof StreamAlignmentIfc && ((StreamAlignmentIfc) glyph.getMap()).getElementVector().contains(element)) {
                        ((StreamAlignmentIfc) glyph.getMap()).setModified(true);
                    }
                }
            } else if (c instanceof Container) {
                alignmentChanged((Container) c, element);
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            setLocationRelativeTo(getOwner());
        }
        super.setVisible(visible);
    }

    public void setStationText(String text) {
        _stationText = text;
    }

    /** The streams to pick from, StreamElement each. */
    public void setSelectionList(Vector streams) {
        Vector<StreamElement> list = new Vector<>();
        for (Object o : streams) {
            list.add((StreamElement) o);
        }
        _streams.setListData(list);
    }

    public void fillForm(StreamElement element) {
        _element = element;
        _streams.setSelectedValue(element, true);
        _name.setText(element.getName());
        _description.setText(element.getDescription() == null ? "" : element.getDescription());
        _length.setText(String.format("%.3f", element.getLength()));
        StreamNode up = element.getUpstreamNode();
        StreamNode down = element.getDownstreamNode();
        _ends.setText((up == null || up.getJunction() == null ? "-" : up.getJunction().getName()) + " / "
                + (down == null || down.getJunction() == null ? "-" : down.getJunction().getName()));
        _nodes.clear();
        for (StreamNode node : element.getNodes()) {
            _nodes.addElement(_stationText + " " + String.format("%.3f", node.getStation()) + ": " + node.getName());
        }
    }
}
