package com.ixnebex.animation;

import com.ixnebex.animation.event.DateProgressListener;

import hec.heclib.util.HecTime;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.List;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

/**
 * Writes one JPEG per animation frame into the configured storage directory and tells the
 * animation thread when each frame is done.
 */
public class FrameImageWriter extends ComponentJpegWriter implements
		FrameAdvanceVetoObject, DateProgressListener {

	/**
	 * count frames - the first frame will have a digit one
	 */
	int frameCount = 0;
	
	/**
	 * animation thread that is notified when a frame is complete
	 */
	 AnimationThread animationThread = null;

	/**
	 * Constant string zero - used to calculate format - concatenated to
	 * itself the number of times equivalent to minimum number of integer
	 * number digits
	 */
	private static final String zeroDigit = "0";

	/**
	 * Create object with a list of components
	 * 
	 * @param components
	 */
	public FrameImageWriter(List<Component> components) {
		super(components);
	}
	
	/**
	 * Create a file name for the jpeg when new files names are needed - a
	 * minimum integer count of digits will be used to calculate the number of
	 * padding digits for the String value result @see
	 * java.text.NumberFormat.
	 */
	@Override
	protected String getFileName() {
		// Each call advances frameCount, so with the default of 5 digits names run img00001,
		// img00002, and a longer count is not cut, e.g. img123456. A non-numeric MinIntegerDigits
		// throws NumberFormatException.
		Preferences prefs = getPreferencesNode("Animation");
		int minDigits = Integer.parseInt(prefs.get("MinIntegerDigits", "5"));
		String fmtString = "";
		for (int i = 0; i < minDigits; i++) {
			fmtString += zeroDigit;
		}

		DecimalFormat nf = new DecimalFormat(fmtString);
		nf.setMinimumIntegerDigits(minDigits);
		frameCount++;
		return "img" + nf.format(frameCount);
	}

	/**
	 * Return the given child node of this class's user Preferences node
	 */
	protected Preferences getPreferencesNode(String node) {
		return Preferences
				.userNodeForPackage(this.getClass())
				.node(node);
	}
	
	public void dateChanged(HecTime time, int frame) {
		try {
			Preferences prefs = getPreferencesNode("Animation");
			boolean saveFrameAsJPEG = prefs.getBoolean("SaveFrameAsJPEG",
					false);
			boolean saveTimeStamp = prefs.getBoolean("SaveTimeStamp", true);
			String storageDirName = prefs
					.get("StorageDirectory",
							AnimationDefaults.getDefaultAnimationStorageDirectory());
			// Returning before getFileName keeps the frame counter from advancing while saving is
			// off.
			if (!saveFrameAsJPEG) {
				return;
			}
			String fName = getFileName();
			File destinationDir = new File(storageDirName);
			if (!destinationDir.exists()) {
				destinationDir.mkdirs();
			}
			File fileOut = new File(storageDirName + File.separator + fName);
			if (fileOut == null) {
				return;
			}
			{
				BufferedImage bufferedImage = createImage();
				Graphics g2 = bufferedImage.getGraphics();

				Color color = Color.white;
				g2.setColor(color);
				int left = 0;
				for (int i = 0; i < components.size(); i++) {
					Component component = components.get(i);
					Dimension dim = component.getSize();
					g2.translate(left, 0);
					g2.setClip(0, 0, dim.width, dim.height);
					component.paint(g2);
					g2.setColor(Color.BLACK);
					g2.drawRect(0, 0, dim.width - 1, dim.height - 1);
					// The time stamp goes on the first component only, 10 pixels in and one line
					// height above a point 10 pixels from the bottom: height 400 and line height
					// 17 give y 373.
					if (i == 0 && saveTimeStamp) {
						String timeStamp = time.dateAndTime(4);
						Font font = new Font("DialogInput", Font.BOLD, 14);
						g2.setFont(font);
						FontMetrics metrics = g2.getFontMetrics(font);
						g2.drawString(timeStamp, 10,
								(int) (dim.getHeight() - 10 - metrics
										.getHeight()));
					}
					left = (int) dim.getWidth();
				}

				String ipn = fileOut.getPath();
				// Only a path with ".jpg" or ".jpeg" nowhere in it gets ".jpg" appended.
				if (!(ipn.contains(".jpg") || ipn.contains(".jpeg")))
					ipn = ipn.concat(".jpg");

				FileOutputStream imageOutFile = new FileOutputStream(ipn);
				ImageIO.write(bufferedImage, "JPG", imageOutFile);
				imageOutFile.close();
			}
		} catch (Exception exc) {
			JOptionPane.showMessageDialog(null,
					"There was an error writing the the JPEG file",
					"File Error", JOptionPane.ERROR_MESSAGE);
			System.out.println(exc.getMessage());
			exc.printStackTrace();
			return;
		} finally {
			if (animationThread != null)
				animationThread.frameComplete(this);
		}
	}

	public void selectorWindowClosed() {
		// do nothing
	}

	/**
	 * set the animation thread to notify when a frame is complete
	 */
	@Override
	public void setAnimationThread(AnimationThread animationThread) {
		this.animationThread = animationThread;
	}
}
