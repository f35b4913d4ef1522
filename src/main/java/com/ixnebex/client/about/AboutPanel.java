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
        super(new GridBagLayout());
        buildControls(startupconfig);
    }

    /**
     * Builds the controls with the about information.
     * @param startupconfig object to be used
     */
    protected void buildControls(StartupConfig startupconfig)
    {
    	// Called from the constructor, so an override runs before the subclass's own fields are
    	// set.
    	_info = startupconfig;
    	String startImage = _info.host == null ? "Images/rma.gif" : "Images/rma.gif";
        JPanel jpanel = new JPanel(new GridBagLayout());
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
        add(jpanel, gridbagconstraints);
        Font font = new Font("Arial", Font.PLAIN, 12);
        JPanel jpanel1 = new JPanel(new GridBagLayout());
        GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
        gridbagconstraints1.gridx = 1;
        gridbagconstraints1.gridy = 0;
        gridbagconstraints1.gridwidth = 1;
        gridbagconstraints1.gridheight = 3;
        gridbagconstraints1.weightx = 1.0D;
        gridbagconstraints1.weighty = 1.0D;
        gridbagconstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints1.fill = GridBagConstraints.BOTH;
        gridbagconstraints1.insets = RmaInsets.insets(10, 5, 5, 5);
        jpanel.add(jpanel1, gridbagconstraints1);
        ImageIcon imageicon = RmaImage.getImageIcon(_info.startPage);
        _appIcon = new JLabel(imageicon);
        gridbagconstraints1.gridx = 0;
        gridbagconstraints1.gridy = 0;
        // Zero weights on the icon column leave the spare width to the text column.
        gridbagconstraints1.weightx = 0.0D;
        gridbagconstraints1.weighty = 0.0D;
        gridbagconstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints1.fill = GridBagConstraints.NONE;
        gridbagconstraints1.insets = RmaInsets.insets(5, 5, 0, 10);
        jpanel1.add(_appIcon, gridbagconstraints1);
        JLabel jlabel = new JLabel(_info.title);
        // The text labels below use the same bold style and LEFT alignment.
        jlabel.setFont(new Font("Arial", Font.BOLD, 40));
        jlabel.setHorizontalAlignment(SwingConstants.LEFT);
        GridBagConstraints gridbagconstraints2 = new GridBagConstraints();
        gridbagconstraints2.gridx = 1;
        gridbagconstraints2.gridy = 0;
        gridbagconstraints2.gridwidth = 1;
        gridbagconstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints2.insets = RmaInsets.insets(0, 0, 0, 0);
        jpanel1.add(jlabel, gridbagconstraints2);
        // The code base line appears only when it is set. Without it, row 1 stays empty and
        // collapses, so the version line sits directly under the title.
        if(_info.codeBase != null)
        {
            JLabel jlabel1 = new JLabel(_info.codeBase);
            jlabel1.setFont(new Font("Arial", Font.BOLD, 24));
            jlabel1.setHorizontalAlignment(SwingConstants.LEFT);
            gridbagconstraints2 = new GridBagConstraints();
            gridbagconstraints2.gridx = 1;
            gridbagconstraints2.gridy = 1;
            gridbagconstraints2.anchor = GridBagConstraints.NORTHWEST;
            gridbagconstraints2.fill = GridBagConstraints.HORIZONTAL;
            // The 45-pixel bottom inset separates the code base from the version lines.
            gridbagconstraints2.insets = RmaInsets.insets(5, 0, 45, 0);
            jpanel1.add(jlabel1, gridbagconstraints2);
        }
        Properties properties = RMAIO.getAppVersionProperties(_info.mainClass);
        String s1;
        String s2;
        String s3;
        // Without version properties for mainClass, fixed placeholder texts are shown.
        if(properties == null)
        {
            s1 = "Test 1";
            s2 = "March 1 2004";
            s3 = "Testing...";
        } else
        {
            // Missing keys give empty strings, so a label then shows only its prefix.
            s1 = properties.getProperty("shortVersion", "");
            s2 = properties.getProperty("versionDate", "");
            s3 = properties.getProperty("fullVersion", "");
        }
        JLabel jlabel2 = new JLabel("Version: " + s1);
        Font font1 = new Font("Arial", Font.BOLD, 20);
        jlabel2.setFont(font1);
        jlabel2.setHorizontalAlignment(SwingConstants.LEFT);
        gridbagconstraints2 = new GridBagConstraints();
        gridbagconstraints2.gridx = 1;
        gridbagconstraints2.gridy = 2;
        gridbagconstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints2.insets = RmaInsets.insets(0, 0, 0, 0);
        jpanel1.add(jlabel2, gridbagconstraints2);
        JLabel jlabel3 = new JLabel("Date: " + s2);
        jlabel3.setFont(font1);
        jlabel3.setHorizontalAlignment(SwingConstants.LEFT);
        GridBagConstraints gridbagconstraints3 = new GridBagConstraints();
        gridbagconstraints3.gridx = 1;
        gridbagconstraints3.gridy = 3;
        if(s2 == null)
            gridbagconstraints3.weighty = 0.01D;
        gridbagconstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints3.fill = GridBagConstraints.HORIZONTAL;
        // The 45-pixel bottom inset separates the date line from the build lines.
        gridbagconstraints3.insets = RmaInsets.insets(3, 0, 45, 0);
        jpanel1.add(jlabel3, gridbagconstraints3);
        if(s2 != null)
        {
            JLabel jlabel4 = new JLabel("Build No: " + s3);
            jlabel4.setFont(font1);
            jlabel4.setHorizontalAlignment(SwingConstants.LEFT);
            gridbagconstraints3 = new GridBagConstraints();
            gridbagconstraints3.gridx = 1;
            gridbagconstraints3.gridy = 4;
            gridbagconstraints3.anchor = GridBagConstraints.NORTHWEST;
            gridbagconstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridbagconstraints3.insets = RmaInsets.insets(0, 0, 0, 0);
            jpanel1.add(jlabel4, gridbagconstraints3);
            // Build Date shows versionDate, the same value as the Date line.
            jlabel4 = new JLabel("Build Date: " + s2);
            jlabel4.setFont(font1);
            jlabel4.setHorizontalAlignment(SwingConstants.LEFT);
            gridbagconstraints3 = new GridBagConstraints();
            gridbagconstraints3.gridx = 1;
            gridbagconstraints3.gridy = 5;
            gridbagconstraints3.anchor = GridBagConstraints.NORTHWEST;
            gridbagconstraints3.fill = GridBagConstraints.HORIZONTAL;
            // This is the only row with vertical weight, so it takes all spare height and keeps
            // the rows above it packed at the top.
            gridbagconstraints3.weighty = 0.01D;
            gridbagconstraints3.insets = RmaInsets.insets(0, 0, 0, 0);
            jpanel1.add(jlabel4, gridbagconstraints3);
        }
        JTextField jtextfield = new JTextField();
        // The field has no border and uses the panel background, so it does not show as a box.
        jtextfield.setBorder(null);
        jtextfield.setBackground(jpanel1.getBackground());
        // Reuses gridbagconstraints3 from the last row; every field that needs a different value
        // is reset here.
        gridbagconstraints3.gridx = 0;
        gridbagconstraints3.gridy = 10;
        gridbagconstraints3.weightx = 0.0D;
        gridbagconstraints3.weighty = 0.0D;
        gridbagconstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints3.fill = GridBagConstraints.NONE;
        gridbagconstraints3.insets = RmaInsets.INSETS0000;
        jpanel1.add(jtextfield, gridbagconstraints3);
    }
    /**
     * Returns the name of the panel.
     * @return String name of panel
     */
    @Override
    public String getName()
    {
        // The name is fixed, so setName does not change what this returns.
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
