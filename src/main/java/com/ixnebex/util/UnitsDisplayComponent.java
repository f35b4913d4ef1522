/*
 * Adapts the units-component callbacks so that each display scale factor becomes a new row in the
 * dialog's table.
 */
package com.ixnebex.util;

import hec.data.Parameter;

import java.util.Vector;

import rma.services.units.UnitsComponent;

class UnitsDisplayComponent implements UnitsComponent
{
	final UnitsTzInfoDialog dialog;
	
	UnitsDisplayComponent(UnitsTzInfoDialog dialog)
	{
		this.dialog = dialog;
	}

	@SuppressWarnings("unchecked")
	public void setDisplayScaleFactor(int pCode, double units)
	{
		// Each call appends a row with two columns, the parameter string for pCode and the scale
		// factor, so repeated codes make repeated rows.
		Vector row = new Vector();
		row.add(hec.data.Parameter.getParamString(pCode));
		row.add(Double.valueOf(units));
		
		UnitsTzInfoDialog.getTable(dialog).appendRow(row);
	}


	public String getDisplayUnitsString(int pCode)
	{
		return null;
	}

	@Override
	public void setDisplayUnitsSystem(int dUnitsSys)
	{
		
	}

}
