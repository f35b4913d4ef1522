/*
 * Modal about box built from the browser's StartupConfig. The left column holds the company image,
 * a bevelled block of info lines and link labels, and the right column holds a tabbed pane.
 * buildControls lays out both columns and fills each one through its builder, and createPanels
 * decides which tabs appear, with the terms tab always present and last. The constructor shows the
 * dialog itself, so it returns only after the modal dialog is closed.
 */
package com.ixnebex.client;

import com.ixnebex.client.about.AboutPanel;
import com.ixnebex.client.about.AboutTcuPanel;
import com.ixnebex.client.about.AboutTextPanel;
import com.ixnebex.swing.UrlLabel;
import com.ixnebex.util.HelpContent;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;

import rma.swing.RmaImage;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;

public class TabbedAboutDialog extends RmaJDialog
{
	private JPanel _leftPanel;
	private JTabbedPane _tabbedPane;
	private JPanel _rightPanel;
	private JLabel _appIcon;
	private JLabel _companyImage;
	private UrlLabel _urlLabel;

	public TabbedAboutDialog(Frame aFrame) {
		super(aFrame, true);
		// The config supplies the title, texts, image path, links, tab switches and the final
		// dialog size.
		StartupConfig sc = Browser.getBrowser().getSplashInformation();
		buildControls(sc);
		pack();
		// The configured size replaces the packed size.
		setSize(sc.width, sc.height);
		setLocationRelativeTo(getParent());
		setVisible(true);
	}

	protected void buildControls(StartupConfig sc) {
		// The left and right columns both have weightx 1.0, so extra width is split evenly between
		// them; the left column fills only vertically, the right one in both directions.
		getContentPane().setLayout(new GridBagLayout());

		setTitle("About Box - " + sc.appName);

		_leftPanel = new JPanel(new GridBagLayout());
		GridBagConstraints cons2 = new GridBagConstraints();
		cons2.gridx = 0;
		cons2.gridy = 0;
		cons2.weightx = 1.0;
		cons2.weighty = 0.5;
		cons2.anchor = GridBagConstraints.NORTHWEST;
		cons2.fill = GridBagConstraints.VERTICAL;
		cons2.insets = RmaInsets.INSETS5505;
		getContentPane().add(_leftPanel, cons2);
		buildLeftPanel(sc);

		_rightPanel = new JPanel(new GridBagLayout());
		GridBagConstraints cons3 = new GridBagConstraints();
		cons3.gridx = 1;
		cons3.gridy = 0;
		cons3.weightx = 1.0;
		cons3.weighty = 0.0;
		cons3.anchor = GridBagConstraints.NORTHWEST;
		cons3.fill = GridBagConstraints.BOTH;
		cons3.insets = RmaInsets.INSETS5555;
		getContentPane().add(_rightPanel, cons3);
		buildRightPanel(sc);
	}

	private void buildRightPanel(StartupConfig sc) {
		// A spacer in column 0 shares extra width with the tabbed pane in column 1 because both
		// weigh 1.0.
		JPanel topSpacer = new JPanel(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();

		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.fill = GridBagConstraints.VERTICAL;
		gc.insets = RmaInsets.INSETS5505;
		_rightPanel.add(topSpacer, gc);

		_tabbedPane = new JTabbedPane();

		gc.gridx = 1;
		gc.gridy = 0;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.fill = GridBagConstraints.BOTH;
		gc.insets = RmaInsets.INSETS0000;
		_rightPanel.add(_tabbedPane, gc);

		// Tab titles come from each panel's component name, in the order createPanels returns
		// them.
		JPanel[] panels = createPanels(sc);

		for (int i = 0; i < panels.length; i++) {
			_tabbedPane.addTab(panels[i].getName(), panels[i]);
		}
	}

	private void buildLeftPanel(StartupConfig sc) {
		// Column of _leftPanel: the image is at row 0, the bevelled info block at row 1 and the
		// optional links at rows 11 and 12. GridBagLayout ignores empty rows, so the gaps in row
		// numbers leave no space.
		ImageIcon ii = RmaImage.getImageIcon(sc.companyImagePath);
		_companyImage = new JLabel(ii);

		GridBagConstraints cons2 = new GridBagConstraints();
		cons2.gridx = 0;
		cons2.gridy = 0;
		cons2.weightx = 1.0;
		cons2.weighty = 0.0;
		cons2.anchor = GridBagConstraints.NORTHWEST;
		cons2.fill = GridBagConstraints.NONE;
		cons2.insets = RmaInsets.INSETS5505;
		_leftPanel.add(_companyImage, cons2);

		JPanel bottomLeftPanel = new JPanel(new GridBagLayout());
		bottomLeftPanel.setBorder(BorderFactory
				.createBevelBorder(BevelBorder.LOWERED));

		GridBagConstraints cons3 = new GridBagConstraints();
		cons3.gridx = 0;
		cons3.gridy = 1;
		cons3.weightx = 1.0;
		cons3.weighty = 0.5;
		cons3.anchor = GridBagConstraints.NORTHWEST;
		cons3.fill = GridBagConstraints.NONE;
		cons3.insets = RmaInsets.INSETS5505;
		_leftPanel.add(bottomLeftPanel, cons3);

		// Info lines sit at rows 3 to 8 of the bevelled block; a null infoLine3 simply omits row 5
		// without leaving a gap.
		JLabel v = new JLabel(sc.infoLine1);
		v.setHorizontalAlignment(JLabel.LEFT);

		GridBagConstraints cons5 = new GridBagConstraints();
		cons5.gridx = 0;
		cons5.gridy = 3;
		cons5.gridwidth = 1;
		cons5.anchor = GridBagConstraints.NORTHWEST;
		cons5.fill = GridBagConstraints.NONE;
		cons5.insets = RmaInsets.insets(0, 5, 2, 5);
		bottomLeftPanel.add(v, cons5);

		JLabel u = new JLabel(sc.infoLine2);
		u.setHorizontalAlignment(JLabel.LEFT);

		GridBagConstraints cons6 = new GridBagConstraints();
		cons6.gridx = 0;
		cons6.gridy = 4;
		cons6.gridwidth = 1;
		cons6.anchor = GridBagConstraints.NORTHWEST;
		cons6.fill = GridBagConstraints.NONE;
		cons6.insets = RmaInsets.insets(0, 5, 2, 5);
		bottomLeftPanel.add(u, cons6);

		if (sc.infoLine3 != null) {
			JLabel u1 = new JLabel(sc.infoLine3);
			u1.setHorizontalAlignment(JLabel.LEFT);
			GridBagConstraints cons7 = new GridBagConstraints();
			cons7.gridx = 0;
			cons7.gridy = 5;
			cons7.gridwidth = 1;
			cons7.anchor = GridBagConstraints.NORTHWEST;
			cons7.fill = GridBagConstraints.NONE;
			cons7.insets = RmaInsets.insets(0, 5, 2, 5);
			bottomLeftPanel.add(u1, cons7);
		}

		JLabel u2 = new JLabel(sc.infoLine4);
		u2.setHorizontalAlignment(JLabel.LEFT);
		GridBagConstraints cons8 = new GridBagConstraints();
		cons8.gridx = 0;
		cons8.gridy = 6;
		cons8.gridwidth = 1;
		cons8.anchor = GridBagConstraints.NORTHWEST;
		cons8.fill = GridBagConstraints.NONE;
		cons8.insets = RmaInsets.insets(0, 5, 2, 5);
		bottomLeftPanel.add(u2, cons8);

		JLabel u3 = new JLabel(sc.infoLine5);
		u3.setHorizontalAlignment(JLabel.LEFT);
		GridBagConstraints cons9 = new GridBagConstraints();
		cons9.gridx = 0;
		cons9.gridy = 7;
		cons9.gridwidth = 1;
		cons9.anchor = GridBagConstraints.NORTHWEST;
		cons9.fill = GridBagConstraints.NONE;
		cons9.insets = RmaInsets.insets(0, 5, 2, 5);
		bottomLeftPanel.add(u3, cons9);

		JLabel u4 = new JLabel(sc.infoLine6);
		u4.setHorizontalAlignment(JLabel.LEFT);
		GridBagConstraints cons10 = new GridBagConstraints();
		cons10.gridx = 0;
		cons10.gridy = 8;
		cons10.gridwidth = 1;
		cons10.weighty = 0.01;
		cons10.anchor = GridBagConstraints.NORTHWEST;
		cons10.fill = GridBagConstraints.NONE;
		cons10.insets = RmaInsets.insets(0, 5, 0, 5);
		bottomLeftPanel.add(u4, cons10);

		// label text falls back to the url itself
		String tip = sc.urlText;
		if (tip == null)
			tip = sc.url;
		// The label shows tip but opens sc.url.
		_urlLabel = new UrlLabel(tip);
		_urlLabel.setUrl(sc.url);
		GridBagConstraints cons12 = new GridBagConstraints();
		cons12.gridx = 0;
		cons12.gridy = 10;
		cons12.gridheight = 1;
		cons12.weighty = 1.0;
		cons12.anchor = GridBagConstraints.SOUTHWEST;
		cons12.fill = GridBagConstraints.NONE;
		// The 20-pixel top inset separates the link from the info lines above it.
		cons12.insets = RmaInsets.insets(20, 5, 5, 5);
		bottomLeftPanel.add(_urlLabel, cons12);

		// These links go into _leftPanel below the bevelled block, not into the block itself.
		if (sc.whatIsUrl != null) {
			UrlLabel whatis = new UrlLabel("What is " + sc.appName + "?");
			whatis.setUrl(sc.whatIsUrl);
			cons12 = new GridBagConstraints();
			cons12.gridx = 0;
			cons12.gridy = 11;
			cons12.weightx = 0.0;
			// With no manual link this row gets a small weight; otherwise the manual row below
			// carries one. Row 1's 0.5 still takes most of the leftover height, for example 0.5 /
			// 0.51, about 98 percent.
			if (sc.manualUrl == null)
				cons12.weighty = 0.01;
			else
				cons12.weighty = 0.0;
			cons12.anchor = GridBagConstraints.NORTHWEST;
			cons12.fill = GridBagConstraints.NONE;
			cons12.insets = RmaInsets.INSETS5505;
			_leftPanel.add(whatis, cons12);
		}

		if (sc.manualUrl != null) {
			UrlLabel manual = new UrlLabel(sc.appName + " Users Manual");
			manual.setUrl(sc.manualUrl);
			cons12 = new GridBagConstraints();
			cons12.gridx = 0;
			cons12.gridy = 12;
			cons12.weightx = 0.0;
			cons12.weighty = 0.001;
			cons12.anchor = GridBagConstraints.NORTHWEST;
			cons12.fill = GridBagConstraints.NONE;
			cons12.insets = RmaInsets.INSETS5555;
			_leftPanel.add(manual, cons12);
		}
	}

	private JPanel[] createPanels(StartupConfig sc) {
		// Builds the tab array in the fixed order About, Support, Report Bugs, then terms. len
		// starts at 1 for the terms tab, which is always created, and grows by one for each
		// enabled option.
		AboutPanel ap = null;
		AboutTextPanel supportAbout = null;
		AboutTextPanel bugReport = null;

		int len = 1;
		Object srv = null;

		// get TCU...
		HelpContent tcu = Browser.getBrowser().getTcuInfo(0);

		AboutTcuPanel tcuAbout = new AboutTcuPanel(tcu);

		if (sc.showAboutTab) {
			ap = new AboutPanel(sc);
			len++;
		}

		if (sc.showSupportTab) {
			supportAbout = new AboutTextPanel("Support", sc.supportText);
			len++;
		}

		if (sc.showBugReportTab) {
			bugReport = new AboutTextPanel("Report Bugs", sc.bugReportText);
			len++;
		}

		// Example: About and Report Bugs on and Support off give len 3 and the array about, bugs,
		// terms; count then ends at 2, the index of the last slot.
		JPanel[] p = new JPanel[len];
		int count = 0;

		if (ap != null)
			p[count++] = ap;

		if (supportAbout != null)
			p[count++] = supportAbout;

		if (bugReport != null)
			p[count++] = bugReport;

		p[count] = tcuAbout;

		return p;
	}
}
