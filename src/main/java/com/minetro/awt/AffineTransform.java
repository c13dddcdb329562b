package com.minetro.awt;

/**
 * Holds no matrix state, and every constructor ignores its arguments.
 */
public class AffineTransform {

	public boolean isIdentity() {
		// Returns false for every instance, so callers never take an identity shortcut.
		return false;
	}

	/**
	 * Leaves the array exactly as the caller passed it.
	 */
	public void getMatrix(double[] ds) {
	
	}

	public AffineTransform() {
	}

	/**
	 * AWT version of the constructor.
	 * @param m11 The element m11 of the matrix
	 * @param m12 the element m12 of the matrix
	 * @param m21 the element m21 of the matrix
	 * @param m22 the element m22 of the matrix
	 * @param dx the element m13 of the matrix
	 * @param dy the element m23 of the matrix
	 */
	public AffineTransform(float m11, int m12, int m21, float m22, float dx,
			float dy) {
		
	}

}
