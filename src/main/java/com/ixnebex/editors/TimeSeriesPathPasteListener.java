/*
 * Takes the result of a DSS list selector and pastes the chosen record into every selected row of
 * the panel's time series table. The DSS file name and the A, B, C, E and F parts of its pathname
 * go to their columns, and each row pasted marks the panel modified.
 */
package com.ixnebex.editors;

import hec.dssgui.DataReference;
import hec.heclib.dss.DSSPathname;

import java.awt.Component;
import java.util.Vector;

import rma.util.RMAIO;

class TimeSeriesPathPasteListener implements DSSListSelectorParent {

	final AbstractTimeSeriesPanel panel;

	TimeSeriesPathPasteListener(AbstractTimeSeriesPanel panel) {
		this.panel = panel;
	}

	@Override
	public void dssListSelectorClosed(boolean canceled,
			DSSListSelector dssListSelector) {
		Vector selectionList = dssListSelector.getSelectionList();
		// A null or empty selection returns without any change; the canceled argument is never
		// read.
		if (selectionList == null || selectionList.size() < 1) {
			return;
		}
		int[] selRows = panel.timeSeriesTable.getSelectedRows();
		if (selRows == null || selRows.length == 0) {
			Component parent = panel;
			if (panel._selectFrame != null) {
				parent = panel._selectFrame;
			}
			RMAIO
					.postError(parent,
							"Please Select a Time Series Location to paste path to");
			return;
		}
		panel.timeSeriesTable.commitEdit(true);
		DataReference ref;
		DSSPathname pn;
		for (int i = 0; i < selRows.length; i++) {
			// Only element 0 is used, so with three rows selected and two records chosen, all
			// three rows get the first record; the D part is not written.
			ref = (DataReference) selectionList.elementAt(0);
			pn = new DSSPathname(ref.pathname());
			// set data to table
			panel.timeSeriesTable.setValueAt(ref.getFilename(), selRows[i],
					panel.getDssFileCol());
			panel.timeSeriesTable.setValueAt(pn.aPart(), selRows[i], panel
					.getAPartCol());
			panel.timeSeriesTable.setValueAt(pn.bPart(), selRows[i], panel
					.getBPartCol());
			panel.timeSeriesTable.setValueAt(pn.cPart(), selRows[i], panel
					.getCPartCol());
			panel.timeSeriesTable.setValueAt(pn.ePart(), selRows[i], panel
					.getEPartCol());
			panel.timeSeriesTable.setValueAt(pn.fPart(), selRows[i], panel
					.getFPartCol());
			// When the input column is shown, an F part of "OBS" in any case puts "OBS" there; any
			// other F part puts the second entry of _inputVec.
			if (AbstractTimeSeriesPanel.inputColVisibleOf(panel)) {
				if ("OBS".equalsIgnoreCase(pn.fPart())) {
					panel.timeSeriesTable.setCell("OBS", selRows[i], panel
							.getInputCol());
				} else {
					panel.timeSeriesTable.setCell(panel._inputVec.get(1),
							selRows[i], panel.getInputCol());
				}
			}
			panel.setModified(true);
		}
	}

}
