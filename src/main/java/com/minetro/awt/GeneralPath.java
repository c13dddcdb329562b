/*
 * GeneralPath is a Shape whose path-building calls record nothing, so their order has no effect
 * and queries return new default objects.
 */
package com.minetro.awt;

public class GeneralPath extends Shape {

	public void moveTo(float x, float y) {

	}

	public Point2D getCurrentPoint() {
		return new Point2D();
	}

	public GeneralPath() {

	}

	public void lineTo(float x, float y) {

	}

	public void curveTo(float x0, float y0, float x1, float y1, float x2,
			float y2) {

	}

	public void closePath() {

	}

	public Rectangle2D getBounds2D() {
		return new Rectangle2D();
	}

	public GeneralPath(Rectangle bounds) {

	}

	/**
	 * Returns a new empty GeneralPath rather than a copy of this one.
	 */
	@Override
	public Shape clone() {
		return new GeneralPath();
	}

}
