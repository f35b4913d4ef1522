/*
 * Holds one image loaded from a file path and stretches it over the whole component on each paint;
 * nothing is drawn while no file is set.
 */
package com.ixnebex.ui;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * A picture from an image file, drawn to fill the component.
 */
public class BackgroundImage extends JComponent
{
	private String imageFile;
	private Image image;

	public String getImageFile()
	{
		return imageFile;
	}

	/** The picture's file; null for none. */
	public void setImageFile(String fileName)
	{
		imageFile = fileName;
		// ImageIcon loads the image fully before returning, so the repaint finds it ready.
		image = fileName == null ? null : new ImageIcon(fileName).getImage();
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		if (image != null)
			g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
	}
}
