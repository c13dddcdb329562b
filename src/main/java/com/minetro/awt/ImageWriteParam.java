/*
 * Declares ImageWriteParam with only an empty no-argument constructor.
 */
package com.minetro.awt;

public class ImageWriteParam {

	public ImageWriteParam() {
	}

}
