/*
 * Color holds no state: constructors ignore their arguments and the channel getters always return
 * 1f.
 */
package com.minetro.awt;

public class Color {

	public Color(int color) {
	}

	public Color() {
	}

	public Color(float r, float g, float b) {
	}

	public Color(int r, int g, int b, int i) {
		
	}

	public static Color white = new Color();

	public float[] getRGBColorComponents(Object object) {
		// Three zeroed floats; the argument is never read.
		float[] rgb = new float[3];
		return rgb;
	}


	public float getRed() {
		return 1f;
	}

	public float getGreen() {
		return 1f;
	}

	public float getBlue() {
		
		return 1f;
	}

}
