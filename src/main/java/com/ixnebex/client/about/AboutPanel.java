/*
 * Builds the about screen from a StartupConfig. It nests an inner panel in this one and a content
 * panel in that. The icon from the config's startPage goes in column 0. Column 1 holds the title
 * at row 0, the code base at row 1 when present, the version at row 2 and the date at row 3. Build
 * number and build date go at rows 4 and 5 when versionDate is not null, and a borderless text
 * field goes at row 10. Version strings come from RMAIO.getAppVersionProperties for the config's
 * mainClass, with fixed placeholder text when that returns null.
 */
package com.ixnebex.client.about;

import com.ixnebex.client.StartupConfig;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import rma.swing.RmaImage;
import rma.swing.RmaInsets;
import rma.util.RMAIO;

/**
 * Panel which handles the about information
 * 
 */
public class AboutPanel extends JPanel
{
    /**
     * Constructor for the panel
     * @param startupconfig information object
     */
    public AboutPanel(StartupConfig startupconfig)
    {
        // The layout must be a GridBagLayout before buildControls runs, because every add call
        // there passes GridBagConstraints.
        super(new GridBagLayout());
        buildControls(startupconfig);
    }

    /**
     * Builds the controls with the about information.
     * @param startupconfig object to be used
     */
    protected void buildControls(StartupConfig startupconfig)
    {
    	// Every later step reads host, startPage, title, codeBase and mainClass through _info, so
    	// a null config fails at the next line with a NullPointerException.
    	_info = startupconfig;
    	String startImage = _info.host == null ? "Images/rma.gif" : "Images/rma.gif";
        JPanel innerPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.gridwidth = 1;
        gridbagconstraints.weighty = 1.0D;
        gridbagconstraints.weightx = 1.0D;
        // Anchor CENTER and fill BOTH, so the inner panel fills the whole about panel.
        gridbagconstraints.anchor = GridBagConstraints.CENTER;
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.insets = RmaInsets.insets(0, 0, 0, 0);
        add(innerPanel, gridbagconstraints);
        Font font = new Font("Arial", Font.PLAIN, 12);
        JPanel contentPanel = new JPanel(new GridBagLayout());
        GridBagConstraints contentConstraints = new GridBagConstraints();
        // The content panel is the inner panel's only child, so its column 1 position has no
        // visible effect; empty grid columns take no width.
        contentConstraints.gridx = 1;
        contentConstraints.gridy = 0;
        contentConstraints.gridwidth = 1;
        contentConstraints.gridheight = 3;
        contentConstraints.weightx = 1.0D;
        contentConstraints.weighty = 1.0D;
        contentConstraints.anchor = GridBagConstraints.NORTHWEST;
        contentConstraints.fill = GridBagConstraints.BOTH;
        contentConstraints.insets = RmaInsets.insets(10, 5, 5, 5);
        innerPanel.add(contentPanel, contentConstraints);
        ImageIcon imageicon = RmaImage.getImageIcon(_info.startPage);
        _appIcon = new JLabel(imageicon);
        // contentConstraints is reused for the icon, and its gridheight of 3 is not reset. The
        // icon therefore spans content rows 0 to 2, beside the title, code base and version.
        contentConstraints.gridx = 0;
        contentConstraints.gridy = 0;
        // Zero weights on the icon column leave the spare width to the text column.
        contentConstraints.weightx = 0.0D;
        contentConstraints.weighty = 0.0D;
        contentConstraints.anchor = GridBagConstraints.NORTHWEST;
        contentConstraints.fill = GridBagConstraints.NONE;
        contentConstraints.insets = RmaInsets.insets(5, 5, 0, 10);
        contentPanel.add(_appIcon, contentConstraints);
        JLabel titleLabel = new JLabel(_info.title);
        // The text labels below use the same bold style and LEFT alignment.
        titleLabel.setFont(new Font("Arial", Font.BOLD, 40));
        titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // Each text row gets a fresh constraints object, so nothing carries over between rows. The
        // default weighty of 0 gives these rows no spare height.
        GridBagConstraints labelConstraints = new GridBagConstraints();
        labelConstraints.gridx = 1;
        labelConstraints.gridy = 0;
        labelConstraints.gridwidth = 1;
        labelConstraints.anchor = GridBagConstraints.NORTHWEST;
        labelConstraints.fill = GridBagConstraints.HORIZONTAL;
        labelConstraints.insets = RmaInsets.insets(0, 0, 0, 0);
        contentPanel.add(titleLabel, labelConstraints);
        // The code base row is optional. Without it, row 1 is empty and collapses, so the version
        // row sits directly under the title.
        if(_info.codeBase != null)
        {
            JLabel codeBaseLabel = new JLabel(_info.codeBase);
            codeBaseLabel.setFont(new Font("Arial", Font.BOLD, 24));
            codeBaseLabel.setHorizontalAlignment(SwingConstants.LEFT);
            labelConstraints = new GridBagConstraints();
            labelConstraints.gridx = 1;
            labelConstraints.gridy = 1;
            labelConstraints.anchor = GridBagConstraints.NORTHWEST;
            labelConstraints.fill = GridBagConstraints.HORIZONTAL;
            labelConstraints.insets = RmaInsets.insets(5, 0, 45, 0);
            contentPanel.add(codeBaseLabel, labelConstraints);
        }
        Properties properties = RMAIO.getAppVersionProperties(_info.mainClass);
        String shortVersion;
        String versionDate;
        String fullVersion;
        if(properties == null)
        {
            shortVersion = "Test 1";
            versionDate = "March 1 2004";
            fullVersion = "Testing...";
        } else
        {
            // A default on getProperty turns a missing key into an empty string. For example, with
            // no shortVersion the label reads "Version: " with nothing after it.
            shortVersion = properties.getProperty("shortVersion", "");
            versionDate = properties.getProperty("versionDate", "");
            fullVersion = properties.getProperty("fullVersion", "");
        }
        JLabel versionLabel = new JLabel("Version: " + shortVersion);
        Font versionFont = new Font("Arial", Font.BOLD, 20);
        versionLabel.setFont(versionFont);
        versionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        labelConstraints = new GridBagConstraints();
        labelConstraints.gridx = 1;
        labelConstraints.gridy = 2;
        labelConstraints.anchor = GridBagConstraints.NORTHWEST;
        labelConstraints.fill = GridBagConstraints.HORIZONTAL;
        labelConstraints.insets = RmaInsets.insets(0, 0, 0, 0);
        contentPanel.add(versionLabel, labelConstraints);
        JLabel dateLabel = new JLabel("Date: " + versionDate);
        dateLabel.setFont(versionFont);
        dateLabel.setHorizontalAlignment(SwingConstants.LEFT);
        GridBagConstraints buildConstraints = new GridBagConstraints();
        buildConstraints.gridx = 1;
        buildConstraints.gridy = 3;
        // When versionDate is null, the date row is the last text row and takes the 0.01 weight.
        // Because every other row has weight 0, it receives all spare height, and the NORTHWEST
        // anchor keeps its label at the top.
        if(versionDate == null)
            buildConstraints.weighty = 0.01D;
        buildConstraints.anchor = GridBagConstraints.NORTHWEST;
        buildConstraints.fill = GridBagConstraints.HORIZONTAL;
        buildConstraints.insets = RmaInsets.insets(3, 0, 45, 0);
        contentPanel.add(dateLabel, buildConstraints);
        // Build number and build date are added only here, at rows 4 and 5. The build date row
        // then carries the 0.01 weight in place of the date row.
        if(versionDate != null)
        {
            JLabel buildLabel = new JLabel("Build No: " + fullVersion);
            buildLabel.setFont(versionFont);
            buildLabel.setHorizontalAlignment(SwingConstants.LEFT);
            buildConstraints = new GridBagConstraints();
            buildConstraints.gridx = 1;
            buildConstraints.gridy = 4;
            buildConstraints.anchor = GridBagConstraints.NORTHWEST;
            buildConstraints.fill = GridBagConstraints.HORIZONTAL;
            buildConstraints.insets = RmaInsets.insets(0, 0, 0, 0);
            contentPanel.add(buildLabel, buildConstraints);
            buildLabel = new JLabel("Build Date: " + versionDate);
            buildLabel.setFont(versionFont);
            buildLabel.setHorizontalAlignment(SwingConstants.LEFT);
            buildConstraints = new GridBagConstraints();
            buildConstraints.gridx = 1;
            buildConstraints.gridy = 5;
            buildConstraints.anchor = GridBagConstraints.NORTHWEST;
            buildConstraints.fill = GridBagConstraints.HORIZONTAL;
            buildConstraints.weighty = 0.01D;
            buildConstraints.insets = RmaInsets.insets(0, 0, 0, 0);
            contentPanel.add(buildLabel, buildConstraints);
        }
        JTextField jtextfield = new JTextField();
        // With no border and the content panel's background color, the field shows only as blank
        // space.
        jtextfield.setBorder(null);
        jtextfield.setBackground(contentPanel.getBackground());
        // Reuses buildConstraints from the last row; every field that needs a different value
        // is reset here.
        buildConstraints.gridx = 0;
        // The rows between the last text row and row 10 are empty and take no height. The field
        // therefore sits in the icon column just below the weighted last row.
        buildConstraints.gridy = 10;
        buildConstraints.weightx = 0.0D;
        buildConstraints.weighty = 0.0D;
        buildConstraints.anchor = GridBagConstraints.NORTHWEST;
        buildConstraints.fill = GridBagConstraints.NONE;
        buildConstraints.insets = RmaInsets.INSETS0000;
        contentPanel.add(jtextfield, buildConstraints);
    }
    /**
     * Returns the name of the panel.
     * @return String name of panel
     */
    @Override
    public String getName()
    {
        // Overriding getName returns this fixed string whatever setName was given.
        return "About";
    }
    /**
     * Label showing the application icon
     */
    private JLabel _appIcon;
    /**
     * The information object held by the panel
     */
	private StartupConfig _info;
}
