/*
 * Rectangle2D stores nothing: coordinate getters return 1, contains returns false, and setFrame
 * and union change nothing.
 */
package com.minetro.awt;

public class Rectangle2D {

	public Rectangle2D() {
	}

	public Rectangle2D(Rectangle2D pgBounds) {
		
	}

	public int getX() {
		return 1;
	}

	public int getY() {
		return 1;
	}

	public int getMaxX() {
		return 1;
	}

	public int getMaxY() {
		return 1;
	}
	public void setFrame(Rectangle2D r) {

	}

	public boolean contains(float x, float y) {
		return false;
	}

	/**
	 * Static, and none of its three arguments is modified.
	 */
	public static void union(Rectangle2D a, Rectangle2D b, Rectangle2D c) {
		
	}

}
