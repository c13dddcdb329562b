/*
 * Point2D stores no coordinates, and getX and getY both return 1f.
 */
package com.minetro.awt;

public class Point2D {

	public float getX() {
		return 1f;
	}

	public float getY() {
		return 1f;
	}

}
