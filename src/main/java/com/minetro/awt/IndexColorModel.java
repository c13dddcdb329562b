/*
 * IndexColorModel extends ColorModel; its constructor ignores every size and byte-array argument.
 */
package com.minetro.awt;

public class IndexColorModel extends ColorModel {

	public IndexColorModel(int i, int length, byte[] rByte, byte[] gByte,
			byte[] bByte, byte[] aByte) {
		
	}

}
