/*
 * Rectangle is a Shape whose public bounds no constructor sets, so they stay 0.
 */
package com.minetro.awt;

public class Rectangle extends Shape {

	public int x;
	public int y;
	public int width;
	public int height;
	public Rectangle() {
	}

	public Rectangle(Dimension d) {
	}

	public Rectangle(int i, int j, int width2, int height2) {
	}

}
