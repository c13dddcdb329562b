package com.minetro.awt;

/**
 * Keeps no pixel data; size and pixel queries return fixed values.
 */
public class BufferedImage {

	/**
	 * TODO: This isn't a string. There's no constructor to android Bitmap for image types.
	 */
	public static String TYPE_INT_ARGB = "TYPE_INT_ARGB";
	
	public BufferedImage() {	
	}

	/**
	 * The type is matched by string, as with TYPE_INT_ARGB.
	 */
	public BufferedImage(int baseImageWidth, int baseImageHeight, String type) {
		
	}
	
	public BufferedImage( int width, int height, int imageType ) {
		
	}

	/**
	 * Always 1, whatever size was passed to the constructor.
	 */
	public int getWidth() {
		return 1;
	}

	public int getHeight() {
		return 1;
	}

	/**
	 * Returns 1 for any coordinates, including ones outside the image.
	 */
	public int getRGB(int x, int y) {
		return 1;
	}

	/**
	 * AWT supports this function.
	 */
	public Graphics2D getGraphics() {
		// Each call yields a new Graphics2D that is not tied to this image.
		return new Graphics2D();
	}

}
