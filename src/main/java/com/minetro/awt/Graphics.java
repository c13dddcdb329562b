/*
 * Graphics offers drawImage, which ignores its image, position and observer arguments.
 */
package com.minetro.awt;

public class Graphics {

	public void drawImage(com.minetro.awt.Image img, int x, int y,
			Object object) {
		
	}

}
