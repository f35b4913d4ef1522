/*
 * A modal year-month-day picker: setCurrentDate loads the fields from an HecTime, the caller shows
 * the dialog, then checks isCanceled and reads getSelectedDate. _canceled is set back to true each
 * time the dialog is shown and only OK clears it, so Cancel and closing the window both count as
 * cancel. Year and month changes keep the day spinner within the chosen month's length.
 */
package com.ixnebex.editors;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import com.ixnebex.animation.resources.AnimationStrings;
import com.ixnebex.client.BrowserI18n;

import hec.heclib.util.HecTime;
import rma.swing.RmaJDialog;

/**
 * A modal dialog to choose a date by year, month and day, starting from the date given (today
 * where it is undefined); OK keeps the choice, Cancel or closing drops it.
 */
public class DateSelectorDialog extends RmaJDialog
{
	/**
	 * Year 1 to 9999, starting at 2000; the day's 1 to 31 is narrowed by limitDay.
	 */
	private final JSpinner _year = new JSpinner(new SpinnerNumberModel(2000, 1, 9999, 1));
	private final JComboBox<String> _month = new JComboBox<String>();
	private final JSpinner _day = new JSpinner(new SpinnerNumberModel(1, 1, 31, 1));
	private boolean _canceled = true;

	public DateSelectorDialog(Frame owner)
	{
		this((Window) owner);
	}

	public DateSelectorDialog(Dialog owner)
	{
		this((Window) owner);
	}

	/**
	 * Both public constructors funnel here, with the owner taken as a plain Window.
	 */
	private DateSelectorDialog(Window owner)
	{
		super(owner, AnimationStrings.getString(AnimationStrings.DATE_SELECTOR_TITLE), true);
		for (int m = 1; m <= 12; m++)
			_month.addItem(java.time.Month.of(m).getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
		// The "#" pattern shows the year without grouping, 2024 rather than 2,024.
		_year.setEditor(new JSpinner.NumberEditor(_year, "#"));
		JPanel fields = new JPanel(new GridLayout(3, 2, 5, 5));
		fields.add(new JLabel(AnimationStrings.getString(AnimationStrings.DATE_SELECTOR_YEAR)));
		fields.add(_year);
		fields.add(new JLabel(AnimationStrings.getString(AnimationStrings.DATE_SELECTOR_MONTH)));
		fields.add(_month);
		fields.add(new JLabel(AnimationStrings.getString(AnimationStrings.DATE_SELECTOR_DAY)));
		fields.add(_day);
		// Moving from 31 January to February 2023, for example, sets the day's maximum to 28 and
		// drops the day to 28.
		_year.addChangeListener(e -> limitDay());
		_month.addActionListener(e -> limitDay());
		JButton ok = new JButton(BrowserI18n.getI18n("OpenObjectDialog.OK").getText());
		JButton cancel = new JButton(BrowserI18n.getI18n("NewObjectDialog.Cancel").getText());
		ok.addActionListener(e -> {
			_canceled = false;
			setVisible(false);
		});
		cancel.addActionListener(e -> setVisible(false));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		fields.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 0, 10));
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
		pack();
		setLocationRelativeTo(owner);
	}

	/** The day can go no further than the last day of the month chosen. */
	private void limitDay()
	{
		// The month index 0 to 11 becomes 1 to 12; February 2024 gives 29 and February 2023 gives
		// 28.
		int last = YearMonth.of((Integer) _year.getValue(), _month.getSelectedIndex() + 1).lengthOfMonth();
		((SpinnerNumberModel) _day.getModel()).setMaximum(last);
		// Only the upper bound moves; the day's minimum stays 1.
		if ((Integer) _day.getValue() > last)
			_day.setValue(last);
	}

	/** Shows the date the time shows (2400 is its day's end), today where it is undefined. */
	public void setCurrentDate(HecTime time)
	{
		// The text from date(4) is parsed with the pattern ddMMMyyyy, such as 05Mar2021; a string
		// of any other shape throws DateTimeParseException.
		LocalDate date = time != null && time.isDefined()
				? LocalDate.parse(time.date(4), java.time.format.DateTimeFormatter.ofPattern("ddMMMyyyy", Locale.ENGLISH))
				: LocalDate.now();
		// Year and month are set before the day, so the day is set last, within the maximum the
		// new month allows.
		_year.setValue(date.getYear());
		_month.setSelectedIndex(date.getMonthValue() - 1);
		_day.setValue(date.getDayOfMonth());
	}

	@Override
	public void setVisible(boolean visible)
	{
		// Resetting at each show keeps an earlier OK from carrying over to the next use.
		if (visible)
			_canceled = true;
		super.setVisible(visible);
	}

	public boolean isCanceled()
	{
		return _canceled;
	}

	/** The date chosen, at the end of the day (2400), so that it shows as that day. */
	public HecTime getSelectedDate()
	{
		// Day 5, "Mar" and 2021, for example, give "05Mar2021 2400".
		return new HecTime(String.format("%02d%s%04d 2400", (Integer) _day.getValue(), _month.getSelectedItem(), (Integer) _year.getValue()));
	}
}
