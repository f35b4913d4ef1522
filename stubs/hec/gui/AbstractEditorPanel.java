// Stand-in for the maker's hec.gui.AbstractEditorPanel (not served by any registry): an editor's
// panel with a modified flag; a change to modified also marks the windows around it modified.
package hec.gui;

import javax.swing.JPanel;

import rma.lang.Modifiable;
import rma.util.RMAUtil;

public class AbstractEditorPanel extends JPanel implements Modifiable {

    private boolean _modified;

    @Override
    public void setModified(boolean modified) {
        _modified = modified;
        if (modified) {
            RMAUtil.setParentModified(this);
        }
    }

    @Override
    public boolean isModified() {
        return _modified;
    }
}
