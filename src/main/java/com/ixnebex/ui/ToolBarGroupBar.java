package com.ixnebex.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JToolBar;

import rma.swing.RmaInsets;

/**
 * Toolbar that lays out one ToolbarPanel per action group in a single GridBag row. Only the last
 * visible panel carries weight, so the spare space falls after it.
 */
public class ToolBarGroupBar extends JToolBar
{
    public ToolBarGroupBar()
    {
        super();
        // addToolBarGroup and updateWeights cast getLayout() to GridBagLayout, so this layout must
        // stay.
        setLayout(new GridBagLayout());
    }

    /**
     *
     * @return a list of ToolbarPanels
     */
    public List<ToolbarPanel> getToolBarPanels()
    {
        //  find and return all the jPanels associated with tool bar actionGroups
        int components = getComponentCount();
        // Sized to the child count as an upper bound. Only ToolbarPanel children are returned, in
        // bar order.
        List<ToolbarPanel> panelList = new ArrayList<>(components);
        for(int i = 0; i < components; i++ )
        {
            Component c = getComponent(i);
            if(c instanceof ToolbarPanel)
            {
                panelList.add((ToolbarPanel)c);
            }
        }
        return panelList;
    }

    /**
     *
     * @return list of actionGroups.
     */
    public List<com.ixnebex.client.ActionGroup> getToolBarGroups()
    {
        // One entry per ToolbarPanel, in bar order.
        List<ToolbarPanel> panels = getToolBarPanels();
        List<com.ixnebex.client.ActionGroup> actionGroupList = new ArrayList<>();
        for(int i = 0; i < panels.size(); i++ )
        {
            ToolbarPanel tbp = panels.get(i);
            actionGroupList.add(tbp.getToolBarGroup());
        }
        return actionGroupList;
    }

    /**
     * Removes a toolbar group (and its associated JPanel)
     * from the toolbar
     *
     * @param actGrp
     */
    public void removeToolBarGroup(com.ixnebex.client.ActionGroup actGrp)
    {
        // A null group is ignored.
        if(actGrp == null)
        {
            return;
        }
        int comps = this.getComponentCount();
        String gn = actGrp.getName();
        // Matches by component name against the group name, scanning from the end. With duplicate
        // names only the later JPanel is removed.
        for(int i = comps - 1; i >= 0; i-- )
        {
            Component c = getComponent(i);
            if(gn.equals(c.getName()))
            {
                if(c instanceof JPanel)
                {
                    // Weights are recomputed once the panel is gone, where others remain, so the
                    // last visible one left carries them, even if the weighted one was removed.
                    this.remove(c);
                    if(comps > 1)
                    {
                        //  the one we are removing may be the last visible one.
                        //  we have to update the weights.
                        updateWeights(i, false);
                    }
                    return;
                }
            }
        }
    }

    public void addToolBarGroup(com.ixnebex.client.ActionGroup actGrp)
    {
        if(actGrp == null)
        {
            return;
        }
        ToolbarPanel jp = new ToolbarPanel(actGrp);

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.weighty = 0;
        GridBagLayout gbc = (GridBagLayout)this.getLayout();


        c.gridx = 0;
        // Every group shares row 0; only the column changes.
        c.gridy = 0;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.weighty = 0;
        c.insets = RmaInsets.insets(0,0,0,0);

        //  if there are other panels in the group bar
        //  we need to get the last one and place this one after it.
        int comps = this.getComponentCount();

        // On an empty bar the new panel keeps column 0.
        if(comps > 0)
        {
            Component lc = this.getComponent(comps - 1);
            // getConstraints returns a copy, so the weight change below only takes effect through
            // setConstraints.
            GridBagConstraints g = gbc.getConstraints(lc);
            // The new column follows the last child's gridx, not the child count. After columns 0,
            // 1, 2 the new panel gets 3.
            c.gridx = g.gridx + 1;  // add to end of list

            //  remove weights from last gathered constraints
            g.weighty = 0;
            g.weightx = 0;
            //  ensure weights gone from constraints for that component in
            //  the layout
            gbc.setConstraints(lc, g);
        }

        // Only the newest panel carries weight, so GridBag gives it all the extra space. With fill
        // NONE and a NORTHWEST anchor it stays top-left and the gap lies after it.
        c.weighty = 0.01;
        c.weightx = 0.01;

        this.add(jp, c);
    }

    public void setToolBarGroupVisible(String groupName, boolean b)
    {
        //  find and set visibility
        int comps = this.getComponentCount();
        for(int i = 0; i < comps; i++ )
        {
            Component c = getComponent(i);
            //  find the one of that name.
            if(c instanceof JPanel)
            {
                JPanel jp = (JPanel)c;
                // Only the first JPanel with this name is changed. An unknown name does nothing.
                if(groupName.equals(jp.getName()))
                {
                    jp.setVisible(b);
                    //  update the weights of the panels
                    //  to give the empty space after the last visible one.
                    updateWeights(i, b);
                    return;
                }
            }
        }
    }

    /** Shows or hides the one group panel, where another group has the same name. */
    public void setToolBarPanelVisible(JPanel panel, boolean b)
    {
        panel.setVisible(b);
        updateWeights(getComponentZOrder(panel), b);
    }

    /**
     * Clears every weight, then gives 0.01 to the last visible child so hidden trailing panels
     * take no space.
     */
    private void updateWeights(int index, boolean b)
    {
        //  iterate through and set all weights to 0
        int comps = this.getComponentCount();

        for(int j = comps - 1; j >= 0; j-- )
        {
            Component c = getComponent(j);
            GridBagLayout gbc = (GridBagLayout)this.getLayout();

            GridBagConstraints g = gbc.getConstraints(c);
            g.weightx = 0;
            g.weighty = 0;
            gbc.setConstraints(c, g);
        }

        //  find the last member that is visible and
        //  then set its weight to 0.01
        for(int k = comps - 1; k >= 0; k-- )
        {
            Component c = getComponent(k);
            // Hidden children are skipped. If none is visible, every weight stays 0.
            if(!c.isVisible())
            {
                continue;
            }
            GridBagLayout gbc = (GridBagLayout)this.getLayout();

            GridBagConstraints g = gbc.getConstraints(c);
            g.weightx = 0.01;
            g.weighty = 0.01;
            gbc.setConstraints(c, g);
            break;
        }
    }

    /**
     * True when some JPanel child carries the group's name. A null group gives false.
     */
    public boolean hasToolbarGroup(com.ixnebex.client.ActionGroup actGrp)
    {
        if(actGrp == null)
        {
            return false;
        }
        String gn = actGrp.getName();
        int comps = this.getComponentCount();
        for(int i = 0; i < comps; i++ )
        {
            Component c = getComponent(i);
            if(c instanceof JPanel && gn.equals(c.getName()))
            {
                return true;
            }
        }
        return false;
    }

}
