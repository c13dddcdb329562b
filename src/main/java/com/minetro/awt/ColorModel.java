/*
 * ColorModel holds no state, and its hasAlpha always returns false.
 */
package com.minetro.awt;

public class ColorModel {

	public boolean hasAlpha() {
		return false;
	}

}
