/*
 * Builds a modeless table of every open map window for one manager. fillTable reads the frame's
 * window list, keeps it in the same order as the rows, and computes the Shown and Can Be Shown
 * columns per window. handleDoubleClick maps a clicked row back to its window through that list,
 * shows the manager there where allowed, raises the window and refills the table. Because both
 * methods rely on the rows and the list matching, fillTable must reset them together.
 */
package com.ixnebex.client;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;

import com.ixnebex.model.Manager;

import hec.map.MapObjectInterface;
import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaJTable;

/**
 * Where a manager stands among the open map windows: for each, whether the manager is shown in
 * it and whether it can be, beside the managers already there. A double-click on a window shows
 * the manager in it, where it can be, and brings the window to the front.
 */
public class ManagerInfoDialog extends JDialog
{
	private final BrowserFrame frame;
	private final Manager manager;
	/**
	 * Rows in table order, so a row index picks its window. It is replaced on every refill.
	 */
	private List<MapSchematic> windows;
	/**
	 * Every cell refuses edits, so the table only displays.
	 */
	private final RmaJTable table = new RmaJTable(this, new String[] {"Map Window", "Shown", "Can Be Shown"}) {
		@Override
		public boolean isCellEditable(int row, int column)
		{
			return false;
		}
	};

	public ManagerInfoDialog(BrowserFrame frame, Manager manager)
	{
		super(frame, "Manager Info: " + manager.getName(), false);
		this.frame = frame;
		this.manager = manager;
		getContentPane().add(new JLabel(manager.getName() + " (" + manager.getClass().getSimpleName() + ")"), BorderLayout.NORTH);
		getContentPane().add(table.getScrollPane(), BorderLayout.CENTER);
		ButtonCmdPanel buttons = new ButtonCmdPanel(ButtonCmdPanel.CLOSE_BUTTON_ID);
		// Close only disposes the dialog. The false passed to super makes it modeless, so the
		// frame stays usable meanwhile.
		buttons.addCmdPanelListener((ButtonCmdPanelListener) e -> dispose());
		getContentPane().add(buttons, BorderLayout.SOUTH);
		table.addMouseListener(new ManagerInfoMouseListener(this));
		fillTable();
		setSize(450, 300);
		setLocationRelativeTo(frame);
	}

	private void fillTable()
	{
		windows = frame.getMapSchematicList();
		table.deleteCells();
		for (MapSchematic window : windows)
		{
			Vector<Object> row = new Vector<Object>();
			row.add(window.getTitle());
			// A manager that is not a map object always shows No here.
			row.add(manager instanceof MapObjectInterface && window.containsMapObject((MapObjectInterface) manager) ? "Yes" : "No");
			// Compatibility is asked with no dependents list.
			row.add(window.isManagerCompatible(manager, null) ? "Yes" : "No");
			table.appendRow(row);
		}
	}

	/** Shows the manager in the map window double-clicked, where it can be, and brings that window forward. */
	static void handleDoubleClick(ManagerInfoDialog dialog, MouseEvent e)
	{
		int row = dialog.table.rowAtPoint(e.getPoint());
		// rowAtPoint gives -1 below the last row, and such clicks are ignored. The size check
		// keeps the index inside the list.
		if (row < 0 || row >= dialog.windows.size())
			return;
		MapSchematic window = dialog.windows.get(row);
		boolean shown = dialog.manager instanceof MapObjectInterface && window.containsMapObject((MapObjectInterface) dialog.manager);
		// A window that already shows the manager, or cannot show it, is only brought forward.
		if (!shown && window.isManagerCompatible(dialog.manager, null))
			dialog.frame.displayManager(dialog.manager, window);
		window.activate();
		// Refills from the frame's current window list, so the Shown column reflects the change.
		dialog.fillTable();
	}
}
