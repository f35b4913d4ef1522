/*
 * On a double click in the first or second column of the time series table, builds a DSS file name
 * and pathname from the clicked row's cells and passes them to the panel's displayDSSPath.
 */
package com.ixnebex.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import rma.util.RMAIO;

class TimeSeriesTableMouseListener extends MouseAdapter {

	final AbstractTimeSeriesPanel panel;

	TimeSeriesTableMouseListener(AbstractTimeSeriesPanel panel) {
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() != 2) {
			return;
		}
		String dPath = "";
		String filename = "";
		int col = panel.timeSeriesTable.columnAtPoint(e.getPoint());
		if (col == 0 || col == 1) {
			int row = panel.timeSeriesTable.rowAtPoint(e.getPoint());
			col = panel.getDssFileCol(); // DSS File Name column
			filename = (String) panel.timeSeriesTable.getValueAt(row, col);
			if (filename == null || filename.length() == 0) {
				return;
			}
			// A relative file name is joined to the project's workspace path, e.g. "ts.dss"
			// becomes the workspace path + "/ts.dss".
			if (!RMAIO.isFullPath(filename)) {
				filename = AbstractTimeSeriesPanel.projectOf(panel)
						.getWorkspacePath() + "/" + filename;
			}
			// The pathname leaves the D part empty: trimmed parts A "X", B "Y", C "FLOW", E "1DAY"
			// and F "OBS" give "/X/Y/FLOW//1DAY/OBS/".
			dPath = "/"
					+ panel.timeSeriesTable.getValueAt(row,
							panel.getAPartCol()).toString().trim() + "/"
					+ panel.timeSeriesTable.getValueAt(row,
							panel.getBPartCol()).toString().trim() + "/"
					+ panel.timeSeriesTable.getValueAt(row,
							panel.getCPartCol()).toString().trim() + "//"
					+ panel.timeSeriesTable.getValueAt(row,
							panel.getEPartCol()).toString().trim() + "/"
					+ panel.timeSeriesTable.getValueAt(row,
							panel.getFPartCol()).toString().trim() + "/";

			panel.displayDSSPath(filename, dPath);
		}
	}

}
