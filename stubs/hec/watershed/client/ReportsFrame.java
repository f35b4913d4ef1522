// Stand-in for the maker's hec.watershed.client.ReportsFrame (not served by any registry): a
// window that shows a plain-text report it makes from what it is given.
package hec.watershed.client;

import java.awt.Font;
import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import hec.map.streamAlignment.StreamAlignmentIfc;
import hec.model.StreamElement;
import hec.model.StreamNode;

public class ReportsFrame extends JFrame {

    private final JTextArea _text = new JTextArea(25, 70);

    public ReportsFrame(Frame owner) {
        super("Reports");
        _text.setEditable(false);
        _text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        getContentPane().add(new JScrollPane(_text));
        pack();
        setLocationRelativeTo(owner);
    }

    /** The alignment's streams: each one's length, end junctions and nodes by station. */
    public void makeStreamReport(StreamAlignmentIfc alignment) {
        setTitle("Streams Report - " + alignment);
        StringBuilder sb = new StringBuilder("Stream alignment: " + alignment + "\n\n");
        double total = 0;
        for (Object o : alignment.getElementVector()) {
            StreamElement stream = (StreamElement) o;
            total += stream.getLength();
            sb.append(String.format("%s  length %.3f  points %d%n", stream.getName(), stream.getLength(), stream.getPoints().size()));
            if (stream.getDescription() != null && !stream.getDescription().isEmpty()) {
                sb.append("  ").append(stream.getDescription()).append('\n');
            }
            for (StreamNode node : stream.getNodes()) {
                sb.append(String.format("  station %12.3f  %s%s%n", node.getStation(), node.getName(),
                        node.getJunction() == null ? "" : "  (junction " + node.getJunction().getName() + ")"));
            }
        }
        sb.append(String.format("%nStreams: %d  total length %.3f%n", alignment.getElementVector().size(), total));
        _text.setText(sb.toString());
        _text.setCaretPosition(0);
    }
}
