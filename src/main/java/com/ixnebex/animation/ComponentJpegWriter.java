/*
 * Paints a list of components side by side into one RGB image and saves it as a JPEG. createImage
 * sizes the image, and writToJpeg paints each component into its own clipped, bordered region. It
 * then writes to the path from getFileName, which subclasses can override. A write failure shows
 * an error dialog and prints the stack trace instead of propagating.
 */
package com.ixnebex.animation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

public class ComponentJpegWriter {
	/**
	 * jpeg file name
	 */
	 String fileName = "";
	 
	 /**
	  * list of components
	  */
	 List<Component> components = null;
	
	public ComponentJpegWriter(List<Component> components) {
		this.components = components;
	}

	protected String getFileName() {
		return fileName;
	}

	protected BufferedImage createImage() {
		Dimension wholeDim = new Dimension(0, 0);
		for (int i = 0; i < components.size(); i++) {
			Component component = components.get(i);
			wholeDim.width += component.getWidth();
			// Widths add up and the height is the tallest, so components of 200x100 and 300x150
			// give a 500x150 image.
			wholeDim.height = (component.getHeight() > wholeDim.height ?
									component.getHeight() : wholeDim.height );
		}
		return  new BufferedImage(wholeDim.width, wholeDim.height, BufferedImage.TYPE_INT_RGB);
	}
	
	public void writToJpeg()   {
		String fName = getFileName();
		File file = new File(fName);
		if (file == null)
			return;
		
		BufferedImage bufferedImage = createImage();
		Graphics targetGraphic = bufferedImage.createGraphics();
		
		Color color = Color.white;
		targetGraphic.setColor(color);
		int left = 0;
		  for (int i = 0; i < components.size(); i++) {
			  Component component = components.get(i);
			  Dimension dim = component.getSize();
			  // Translations accumulate, so shifting by the previous component's width places each
			  // component just right of the last one.
			  targetGraphic.translate(left, 0);
			  targetGraphic.setClip(0,0,dim.width,dim.height);
			  component.paint(targetGraphic);
			  targetGraphic.setColor(Color.BLACK);
			  targetGraphic.drawRect(0, 0, dim.width - 1, dim.height - 1);
			  left = (int)dim.getWidth();
		  }
				  
		  try {
			String ipn = file.getPath();
			// Appends .jpg only when neither extension appears anywhere in the path.
			if (ipn.indexOf(".jpg") == -1 && ipn.indexOf(".jpeg") == -1 )
				ipn = ipn.concat(".jpg");
			
			FileOutputStream imageOutFile  = new FileOutputStream(ipn);
            ImageIO.write(bufferedImage, "JPG", imageOutFile);
			imageOutFile.close();
		} catch (Exception exc) {
			JOptionPane.showMessageDialog(null,
                    "There was an error writing the the JPEG file", "File Error", JOptionPane.ERROR_MESSAGE );
			System.out.println(exc.getMessage());
			exc.printStackTrace();
			return;
		}

	}

}
