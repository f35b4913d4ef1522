// Stand-in for the maker's hec.script.AbstractScriptBuilderPanel (not served by any registry): a
// tree of the calls scripts may make, read from an XML file of classes, beside a right panel
// holding the script's text area. A double click on a call inserts it at the caret. The text
// area's actions (cut, copy, paste, select all, print and "Find") act on this panel's text.
package hec.script;

import hec.lang.annotation.Scriptable;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import com.ixnebex.ui.action.FindTextAction;

public abstract class AbstractScriptBuilderPanel extends JPanel {

    private final DefaultMutableTreeNode _root = new DefaultMutableTreeNode("Scripting");
    private JTree _tree;
    private JPanel _rightPanel;
    private JTextArea _textArea;
    private boolean _useAnnotations;
    private Action _cutAction;
    private Action _copyAction;
    private Action _pasteAction;
    private Action _selectAllAction;
    private Action _printAction;
    private Action _findAction;

    protected AbstractScriptBuilderPanel() {
        super(new BorderLayout());
        buildControls();
    }

    /** With annotations only the methods marked Scriptable are listed, else all public statics. */
    public void setUseAnnotations(boolean use) {
        _useAnnotations = use;
    }

    protected void buildControls() {
        _textArea = new JTextArea(20, 60);
        _textArea.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 12));
        _textArea.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                setModified(true);
            }

            public void removeUpdate(DocumentEvent e) {
                setModified(true);
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        _cutAction = textAction("Cut", JTextArea::cut);
        _copyAction = textAction("Copy", JTextArea::copy);
        _pasteAction = textAction("Paste", JTextArea::paste);
        _selectAllAction = textAction("Select All", JTextArea::selectAll);
        _printAction = textAction("Print", area -> {
            try {
                area.print();
            } catch (PrinterException e) {
                JOptionPane.showMessageDialog(this, e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
            }
        });
        FindTextAction find = new FindTextAction(_textArea);
        _findAction = textAction("Find", area -> find.actionPerformed(new ActionEvent(area, 0, "find")));
        _textArea.getActionMap().put("Find", _findAction);

        _rightPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        _rightPanel.add(new JScrollPane(_textArea), gbc);

        _tree = new JTree(new DefaultTreeModel(_root));
        _tree.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && _tree.getLastSelectedPathComponent() != null) {
                    Object value = ((DefaultMutableTreeNode) _tree.getLastSelectedPathComponent()).getUserObject();
                    if (value instanceof Call && _textArea.isEditable()) {
                        _textArea.replaceSelection(value.toString());
                    }
                }
            }
        });
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(_tree), _rightPanel);
        split.setDividerLocation(200);
        add(split, BorderLayout.CENTER);
    }

    private Action textAction(String name, Consumer<JTextArea> work) {
        return new AbstractAction(name) {
            public void actionPerformed(ActionEvent e) {
                work.accept(_textArea);
            }
        };
    }

    /**
     * Reads the XML class path resource (or file): a root holding Class elements, each with the
     * name of a class whose calls are listed under it.
     */
    public void loadTree(String xmlFileName) {
        _root.removeAllChildren();
        try (InputStream in = open(xmlFileName)) {
            Document doc = new SAXBuilder().build(in);
            for (Object o : doc.getRootElement().getChildren("Class")) {
                Class<?> type = Class.forName(((Element) o).getAttributeValue("name"));
                DefaultMutableTreeNode classNode = new DefaultMutableTreeNode(type.getSimpleName());
                for (Method m : type.getMethods()) {
                    boolean listed = _useAnnotations ? m.isAnnotationPresent(Scriptable.class)
                            : Modifier.isStatic(m.getModifiers());
                    if (listed) {
                        classNode.add(new DefaultMutableTreeNode(new Call(type, m)));
                    }
                }
                _root.add(classNode);
            }
        } catch (Exception e) {
            System.out.println("loadTree:failed to read " + xmlFileName + " " + e);
        }
        ((DefaultTreeModel) _tree.getModel()).reload();
    }

    private static InputStream open(String name) throws java.io.IOException {
        InputStream in = AbstractScriptBuilderPanel.class.getClassLoader().getResourceAsStream(name);
        return in != null ? in : new java.io.FileInputStream(name);
    }

    public JPanel getRightPanel() {
        return _rightPanel;
    }

    public JTextArea getScriptTextArea() {
        return _textArea;
    }

    public String getScriptText() {
        return _textArea.getText();
    }

    public void setScriptText(String text) {
        _textArea.setText(text);
        _textArea.setCaretPosition(0);
    }

    /** Enables or disables the text and its actions with the panel. */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        _textArea.setEditable(enabled);
        _textArea.setEnabled(enabled);
        for (Action a : new Action[] {_cutAction, _copyAction, _pasteAction, _selectAllAction, _printAction, _findAction}) {
            a.setEnabled(enabled);
        }
    }

    public abstract void setModified(boolean modified);

    public Action getCutAction() {
        return _cutAction;
    }

    public Action getCopyAction() {
        return _copyAction;
    }

    public Action getPasteAction() {
        return _pasteAction;
    }

    public Action getSelectAllAction() {
        return _selectAllAction;
    }

    public Action getPrintAction() {
        return _printAction;
    }

    /** A listed call, shown and inserted as Class.method(). */
    private static final class Call {
        private final String _text;

        Call(Class<?> type, Method m) {
            _text = type.getSimpleName() + "." + m.getName() + "(" + (m.getParameterCount() > 0 ? " " : "") + ")";
        }

        public String toString() {
            return _text;
        }
    }
}
