/*
 * Hides the Excel dialog on any notification from the panel, without looking at the observable or
 * the argument.
 */
package com.ixnebex.editors;

import java.util.Observable;
import java.util.Observer;

/**
 * Hides the Excel dialog when its panel tells of OK or Cancel.
 */
class ExcelPanelObserver implements Observer
{
	final ExcelDialog dialog;

	ExcelPanelObserver(ExcelDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void update(Observable o, Object arg)
	{
		dialog.setVisible(false);
	}
}
