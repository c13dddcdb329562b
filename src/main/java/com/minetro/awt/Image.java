/*
 * Image extends BufferedImage with size getters that return 1 and methods returning new Images.
 */
package com.minetro.awt;

public class Image extends BufferedImage {

	public static String SCALE_SMOOTH = "";
	

	public int getWidth(Object observer) {
		return 1;
	}

	public int getHeight(Object observer) {
		return 1;
	}

	/**
	 * Both sizes and the hints are ignored.
	 */
	public Image getScaledInstance(int size, int size2, String hints) {
		return new Image();
	}
	/**
	 * Creates an empty placeholder image.
	 */
	public static Image createImage() {
		return new Image();
	}

}
