/*
 * ImageIO.read ignores the stream and returns a new default BufferedImage.
 */
package com.minetro.awt;

import java.io.InputStream;

public class ImageIO {

	public static BufferedImage read(InputStream stream){
		//TODO: implement
		return new BufferedImage();
	}
}
