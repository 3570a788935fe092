package com.privovia.padsy;

import com.kitfox.svg.app.beans.SVGIcon;

import java.awt.Dimension;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads image resources from com/privovia/resources/images/ through the PadsyClassLoader and caches
 * bitmap icons by name.
 */
public class PadsyImages
{
	private static java.util.logging.Logger logger = java.util.logging.Logger.getLogger(PadsyImages.class.getName());

	/**
	 * Built during class initialization, before imageTable exists, so it never uses the cache; it
	 * is null if the file is missing.
	 */
	private static ImageIcon defaultImageIcon = createImageIcon("defaultimage.gif");

	private static Hashtable<String, ImageIcon> imageTable = new Hashtable<String, ImageIcon>();

	  
 	/** creates a <code>javax.swing.ImageIcon</code> for an image in the 
 	 * resource folder of the application (presently the folder is
 	 * com/privovia/resources/images/).
 	 * @param name		the filename, e. g. "icon.gif"
 	 * @return	the imageicon or the default ImageIcon if the file could not
 	 * be found
 	 */
 	public static ImageIcon getImageIcon(String name)
	{
		ImageIcon retval;
		retval = imageTable.get(name);
		if (retval == null)
		{
			retval = createImageIcon(name);
			if(retval == null)
			{
				// Misses are not cached, so every request for a missing name looks the resource up
				// again.
				retval = defaultImageIcon;
			}
			else
			{
				imageTable.put(name, retval);				
  		}
  	}
  	return retval;
  }

  /**
   * Get a scaled Image from an SVG graphic
   * 
   * @param name
   * @param width
   * @param height
   */
  public static Icon getScaledImageIcon(String name, int width, int height)
  {
  	return getScaledImageIcon(name, false, width, height);
  }

  /**
   * Get a scaled Image from an SVG graphic
   * 
   * @param path
   * @param useFullPath
   * @param width
   * @param height
   */
  public static Icon getScaledImageIcon(String path, boolean useFullPath, int width, int height)
	{
    // useFullPath=false turns "open.svg" into "com/privovia/resources/images/open.svg".
    String fullPath = "";
  	if(useFullPath)
  	{
    	fullPath = path; 
  	}
  	else
  	{
    	fullPath = "com/privovia/resources/images/" + path;    		
  	}
    
    Icon retval = null;
    try
    {
	  	SVGIcon icon = new SVGIcon();
			// A null URL for a missing resource throws here and the default icon is returned
			// instead.
			icon.setSvgURI(getURL(fullPath).toURI());
			icon.setAntiAlias(true);
  		// A new SVGIcon is built on each call; these icons are not cached.
  		icon.setPreferredSize(new Dimension(width, height));
  		icon.setScaleToFit(true);
    	retval = icon;
    }
    catch(Exception e)
    {    	
    	logger.warning("Image: "+fullPath+" not found");
    	retval = defaultImageIcon;
    }	
    return retval;
	}

 	/** returns URL of a resource loaded through the PadsyClassLoader.
 	 * @param path		the resource path
 	 * @return	the URL or null if the resource could not
 	 * be found
 	 */
 	private static URL getURL(String path)
 	{
 		URL retval = null;
 		try
		{
			// Returns the default class loader when no PadsyClassLoader has been created.
			ClassLoader loader = PadsyClassLoader.getInstance();
			retval = loader.getResource(path);
		}
		catch(Exception e)
		{
	    logger.log(Level.WARNING, "Image: "+path+" not found", e);
		}
  	return retval;
 	}
	
	
	/**
	 * Returns an ImageIcon, or null if the path was invalid. 
	 */ 
	private static ImageIcon  createImageIcon(
					String filename)
	{
	  ImageIcon retval = null;
	  URL imageURL = getURL("com/privovia/resources/images/" + filename);
		if (imageURL != null)
		{
      retval = new ImageIcon(imageURL);
    }
    else
    {
		  logger.warning("Image: "+filename+" not found");
    }
		return retval;
	}

}
