package com.ixnebex.client;

import com.ixnebex.factories.NewObjectFactory;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import rma.swing.RmaInsets;
import rma.swing.RmaJList;
import rma.swing.list.RmaListModel;

/**
 * Panel in the New Object dialog for picking the type of object to create.
 */
class NewObjectDialog$PickObjectPanel extends JPanel
{
    private RmaJList _newObjectTypeList;
    private String _title;
    final NewObjectDialog dialog;

    NewObjectDialog$PickObjectPanel(NewObjectDialog dialog, String title)
    {
        super(new GridBagLayout());

        this.dialog = dialog;
        _title = title;
        buildControls();
    }

    protected void buildControls()
    {
        JLabel t = BrowserI18n.getI18n("NewObjectDIalog.ListLabel").createJLabel();
        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 0;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = RmaInsets.insets(5, 5, 0, 5);
        add(t, c);

        _newObjectTypeList = new RmaJList()
        {
            // Widens the list to fit the longest item at 10 pixels per character, so a
            // 24-character name asks for 240 pixels. Height is capped at half the screen, and when
            // capped, 30 pixels are added for the vertical scroll bar.
            public Dimension getPreferredScrollableViewportSize()
            {
                Dimension dim = super.getPreferredScrollableViewportSize();
                int colw = 0;

                for (int j = 0; j < getModel().getSize(); j++)
                {
                    Object item = getModel().getElementAt(j);
                    if (item != null && colw < item.toString().length())
                        colw = item.toString().length();
                }
                // pixels per character
                colw *= 10;

                if (dim.width < colw)
                    dim.width = colw;

                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                if (dim.height > screenSize.height / 2)
                {
                    dim.height = screenSize.height / 2;
                    dim.width += 30;                 /* add in scrollbar width */
                }

                return dim;
            }
        };
        _newObjectTypeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Row stays 0, so the list sits to the right of the label and takes all extra space.
        c.gridx = 1;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;

        // The list is always built and given listeners, but it is only placed in the panel when
        // the dialog shows the type list. When hidden, it still holds the selection that
        // getSelectedFactory reads.
        if (NewObjectDialog.isTypeListShown(dialog))
        {
            JScrollPane scrollPane = new JScrollPane(_newObjectTypeList);
            add(scrollPane, c);
        }

        _newObjectTypeList.addListSelectionListener(new PickObjectPanelSelectionListener(this));

        _newObjectTypeList.addMouseListener(new PickObjectPanelMouseListener(this));
    }

    void setItems(List list)
    {
        RmaListModel model = new RmaListModel(false, list);
        _newObjectTypeList.setModel(model);
        // Selecting the first entry gives the dialog a default choice. An empty list leaves
        // nothing selected, so getSelectedFactory returns null.
        if (model.getSize() > 0)
            _newObjectTypeList.setSelectedIndex(0);
    }

    /**
     * Replaces the list with one holding only this factory, registers its new-object panel under
     * the factory's toString name, and selects it. A null factory returns false and changes
     * nothing.
     */
    public boolean setSelectedFactory(NewObjectFactory factory)
    {
        if (factory != null)
        {
            _newObjectTypeList.setModel(new RmaListModel(true));
            ((RmaListModel) _newObjectTypeList.getModel()).addElement(factory);
            NewObjectDialog.getNewObjectPanels(dialog).add(factory.toString(), factory.createNewObjectPanel());
            _newObjectTypeList.setSelectedValue(factory, true);
        }
        else
            return false;

        return true;
    }

    NewObjectFactory getSelectedFactory()
    {
        return (NewObjectFactory)_newObjectTypeList.getSelectedValue();
    }

    String getTitle()
    {
        return _title;
    }

    static RmaJList getObjectTypeList(NewObjectDialog$PickObjectPanel panel)
    {
        return panel._newObjectTypeList;
    }
}
