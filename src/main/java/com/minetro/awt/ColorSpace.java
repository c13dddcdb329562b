/*
 * ColorSpace stores nothing, and both conversions ignore their input and return a fresh
 * one-element zero array.
 */
package com.minetro.awt;

public class ColorSpace {

	public static String TYPE_3CLR = "TYPE_3CLR";

	
	public ColorSpace() {
	}

	public ColorSpace(String type, int numComponents) {
		
	}

	public float[] toCIEXYZ(float[] minValues) {
		return new float[1];
	}

	public float[] toRGB(float[] components) {
		return new float[1];
	}

}
