/*
 * Area is a Shape whose constructors and intersect method do nothing.
 */
package com.minetro.awt;

public class Area extends Shape {

	public Area() {
	}

	public Area(Shape iam) {
	
	}

	public void intersect(Area totalIMGBounds) {
		
	}

}
