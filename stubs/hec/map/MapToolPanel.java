// Stand-in for the maker's hec.map.MapToolPanel (not served by any registry): the tool bar of a map
// panel, a toggle button per map tool; the selected tool's mouse adapter drives the canvas.
package hec.map;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class MapToolPanel extends JToolBar {

    private final MapPanel _panel;
    private final List<ButtonGifStrings> _tools = new ArrayList<>();
    private final List<JToggleButton> _buttons = new ArrayList<>();
    private final ButtonGroup _group = new ButtonGroup();
    /** each tool once per map that added it: its button goes with the last of them */
    private final List<ButtonGifStrings> _uses = new ArrayList<>();

    public MapToolPanel(MapPanel panel) {
        _panel = panel;
        setFloatable(false);
    }

    public void addMapTool(ButtonGifStrings tool) {
        _uses.add(tool);
        if (_tools.contains(tool)) {
            return;
        }
        JToggleButton button = new JToggleButton();
        java.net.URL url = tool.up == null ? null : Thread.currentThread().getContextClassLoader().getResource(tool.up);
        if (url != null) {
            button.setIcon(new ImageIcon(url));
        } else {
            String name = tool.adapter == null ? "Tool" : tool.adapter.substring(Math.max(tool.adapter.lastIndexOf('.'), tool.adapter.lastIndexOf('$')) + 1);
            button.setText(name.replace("MouseAdapter", ""));
        }
        button.setToolTipText(tool.toolTipText);
        button.setBorderPainted(tool.borderPainted);
        button.addActionListener(e -> _panel.useTool(tool));
        _tools.add(tool);
        _buttons.add(button);
        _group.add(button);
        add(button);
        revalidate();
    }

    public void addMapTools(MapToolSet set) {
        for (ButtonGifStrings tool : set.getMapTools()) {
            addMapTool(tool);
        }
    }

    public void removeMapTools(MapToolSet set) {
        if (set == null) {
            return;
        }
        for (ButtonGifStrings tool : set.getMapTools()) {
            _uses.remove(tool);
            int i = _uses.contains(tool) ? -1 : _tools.indexOf(tool);
            if (i >= 0) {
                _tools.remove(i);
                JToggleButton button = _buttons.remove(i);
                _group.remove(button);
                remove(button);
            }
        }
        revalidate();
        repaint();
    }

    /** Selects the tool of that index, as a click on its button does. */
    public void selectButton(int index) {
        JToggleButton button = getToolButton(index);
        if (button != null) {
            button.doClick(0);
        }
    }

    public ButtonGifStrings getButtonGifStrings(int index) {
        return index >= 0 && index < _tools.size() ? _tools.get(index) : null;
    }

    /** The index of the tool whose adapter class is named, or -1. */
    public int findToolButtonIndex(String adapterClassName) {
        for (int i = 0; i < _tools.size(); i++) {
            if (adapterClassName.equals(_tools.get(i).adapter)) {
                return i;
            }
        }
        return -1;
    }

    public int getToolButtonCount() {
        return _buttons.size();
    }

    public JToggleButton getToolButton(int index) {
        return index >= 0 && index < _buttons.size() ? _buttons.get(index) : null;
    }
}
