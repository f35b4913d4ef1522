/*
 * Turns a click on the check box area of a CheckBoxList row into a toggle of that row's
 * CheckBoxItem. Disabled items are ignored. Without a command manager, the item is flipped, marked
 * modified and repainted here. Otherwise a CheckBoxListToggleCommand is built from the manager,
 * list, item and index.
 */
package com.ixnebex.swing;

import com.ixnebex.commands.CheckBoxListToggleCommand;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CheckBoxListMouseListener extends MouseAdapter
{
  final CheckBoxList checkBoxList;

  CheckBoxListMouseListener(final CheckBoxList checkBoxList)
  {
    super();
    this.checkBoxList = checkBoxList;
  }

  @Override
  public void mouseClicked(MouseEvent me)
  {
    int index = checkBoxList.locationToIndex(me.getPoint());
    // isOverCheckBox returns false when the point is on no row (index -1), so past this check
    // index names a real row.
    if (!checkBoxList.isOverCheckBox(me.getPoint()))
    {
      return;
    }

    CheckBoxItem cbi = (CheckBoxItem) checkBoxList.getModel()
        .getElementAt(index);
    if (!cbi.isEnabled())
    {
      return;
    }

    // If there is no command manager, just toggle, else use the undo stuff.
    if (CheckBoxList.commandManagerOf(checkBoxList) == null)
    {
      cbi.setSelected(!cbi.isSelected());
      checkBoxList.setModified(true);
      Rectangle r = checkBoxList.getCellBounds(index, index);
      checkBoxList.repaint(r);
    }
    else
    {
      new CheckBoxListToggleCommand(
          CheckBoxList.commandManagerOf(checkBoxList), checkBoxList, cbi,
          index);
    }
  }
}
