/*
 * MyPDColorSpace subclasses the Apache PDFBox PDColorSpace, answering every override with null or
 * zero and never throwing the IOException it declares.
 */
package com.minetro.awt;

import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.graphics.color.PDColorSpace;

public class MyPDColorSpace extends PDColorSpace {

	@Override
	public String getName() {
		return null;
	}

	@Override
	public int getNumberOfComponents() throws IOException {
		return 0;
	}

	/**
	 * Gives null rather than a java.awt.color.ColorSpace.
	 */
	@Override
	protected ColorSpace createColorSpace() throws IOException {
		return null;
	}

	@Override
	public ColorModel createColorModel(int bpc) throws IOException {
		return null;
	}

}
