/*
 * Builds a single white column of labels from a StartupConfig: an optional image, the title line
 * from getFullVersion(), up to five text lines and an optional clickable link. Each field that is
 * null or empty simply produces no row, so the panel shrinks to whatever the config provides.
 */
package com.ixnebex.client;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import rma.swing.RmaImage;
import rma.swing.RmaInsets;
import rma.util.RMAIO;

/**
 * What the splash window and the about box show, from the application's StartupConfig: the
 * splash image (host), the application title and version, the company (user, password), its
 * address (proxy, proxyUser, proxyPassword) and its web site (homePage) as a link.
 */
public class SplashPanel extends JPanel
{
	private final StartupConfig config;

	public SplashPanel(StartupConfig config)
	{
		super(new GridBagLayout());
		this.config = config;
		setBackground(Color.WHITE);
		setBorder(BorderFactory.createLineBorder(Color.GRAY));
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		// Because gridx is fixed at 0 and gridy is RELATIVE, each add goes in the next row down,
		// so the rows appear in the order they are added.
		c.gridy = GridBagConstraints.RELATIVE;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = RmaInsets.INSETS5505;
		// The image is looked up only when host is set; a null result from the lookup is also
		// skipped.
		ImageIcon image = config.host == null || config.host.isEmpty() ? null : RmaImage.getImageIcon(config.host);
		if (image != null)
			add(new JLabel(image), c);
		JLabel title = new JLabel(getFullVersion(), SwingConstants.CENTER);
		title.setFont(title.getFont().deriveFont(18f));
		add(title, c);
		// The five fields always appear in this order, and an empty one leaves no gap.
		for (String line : new String[] {config.user, config.password, config.proxy, config.proxyUser, config.proxyPassword})
		{
			if (line != null && !line.isEmpty())
				add(new JLabel(line, SwingConstants.CENTER), c);
		}
		if (config.homePage != null && !config.homePage.isEmpty())
		{
			JLabel link = new JLabel(config.homePage, SwingConstants.CENTER);
			String url = config.homePage.contains("://") ? config.homePage : "http://" + config.homePage;
			// The full address is kept in the label's name, so the visible text stays exactly as
			// configured.
			link.setName(url);
			link.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			new HyperlinkMouseAdapter(this, link);
			add(link, c);
		}
	}

	/** The title with the version that the application's version.properties or config gives. */
	public String getFullVersion()
	{
		String version = config.version;
		Properties props = config.mainClass == null ? null : RMAIO.getAppVersionProperties(config.mainClass);
		// A fullVersion property from the main class's version properties overrides
		// config.version.
		if (props != null && props.getProperty("fullVersion") != null)
			version = props.getProperty("fullVersion");
		String title = config.title == null ? "" : config.title;
		// For example, title "App" with version "2.1" gives "App 2.1"; with no version, just
		// "App"; with no title either, "".
		return version == null || version.isEmpty() ? title : title + " " + version;
	}
}
