/*
 * Opens a project on a double click in the selector's table. The first column of the clicked row
 * gives the project file item. When the second column holds a ClassNamedItem, the third column's
 * string is passed as className and that item's getClassname as classVersion.
 */
package com.ixnebex.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ProjectSelectorTableMouseListener extends MouseAdapter {

	final ProjectSelector.TableTab tableTab;

	ProjectSelectorTableMouseListener(ProjectSelector.TableTab tableTab) {
		this.tableTab = tableTab;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			int row = ProjectSelector.TableTab.tableOf(tableTab).rowAtPoint(
					e.getPoint());
			// rowAtPoint gives -1 when the click lands below the last row, so nothing is opened
			// there.
			if (row > -1) {
				ProjectFileItem item = (ProjectFileItem) ProjectSelector.TableTab
						.tableOf(tableTab).getValueAt(row, 0);
				String className = null;
				String classVersion = null;
				Object classItem = ProjectSelector.TableTab.tableOf(tableTab)
						.getValueAt(row, 1);
				// When column 1 is not a ClassNamedItem, openProject receives null for both
				// className and classVersion.
				if (classItem instanceof ClassNamedItem) {
					className = (String) ProjectSelector.TableTab.tableOf(
							tableTab).getValueAt(row, 2);
					classVersion = ((ClassNamedItem) classItem).getClassname();
				}
				tableTab.selector.openProject(item.getFile(), className,
						classVersion);
			}
		}
	}

}
