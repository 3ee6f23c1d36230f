/*
 * Draws Swing components into RGB images with print and writes them out through ImageIO. It can
 * either save the image on a new background thread or return the image to the caller.
 */
package org.belrerio.setpp.anzeige.utils;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

/**
 * Utility class for saving components as images.
 * 
 *
 */
public class ImageUtils {

    public static void save(BufferedImage image, String ext, String path, String filename) {
        File saveDir=new File(path);
        // Missing directories are created. If creation fails or the image is null, nothing is
        // written and no error is reported.
        if(!saveDir.exists()) {
        	saveDir.mkdirs();
        }
        if ((saveDir.exists()) && (image != null)) {
	    		File file = new File(path, filename);
	    		try {
	    			// ext names the ImageIO format; an IOException is printed, not rethrown.
	    			ImageIO.write(image, ext, file);
	    		}
	    		catch (IOException e) { e.printStackTrace(); }
        }
    }

    public static void saveComponentAsImageFull(final JComponent component, final String path, final String filename) {
    	Thread thread = new Thread() {
			
			@Override
			public void run() {
		        BufferedImage bi = null;
			    try  {
			        // The image takes the component's current size. A zero width or height makes
			        // the constructor throw, which is caught and printed, so nothing is saved.
			        bi = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
			        Graphics2D g2d = bi.createGraphics();
			        component.print(g2d);
			        g2d.dispose();
			        save(bi, "jpg", path, filename);
			    }
			    catch(Exception exception) { exception.printStackTrace(); }
			}
    		
    	};
    	// Returns at once; the file appears only after the thread finishes.
    	thread.start();
    }
    
    public static BufferedImage getComponentAsImageFull(JComponent component) {
        BufferedImage bi = null;
	    try  {
	        bi = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
	        Graphics2D g2d = bi.createGraphics();
	        component.print(g2d);
	        g2d.dispose();
	    }
	    catch(Exception exception) { }
		return bi;
    }

}
