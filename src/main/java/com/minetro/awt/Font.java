/*
 * Font keeps no state: constructors ignore their arguments, both factory methods return a fresh
 * default Font, and getters return fixed values.
 */
package com.minetro.awt;

import java.io.InputStream;

public class Font {


	public Font(String name, InputStream bin) {
	//TODO: Implement
	}

	public static String TRUETYPE_FONT = "";
	public static String TYPE1_FONT = "";
	public Font() {
	}

	public Font(String string, int style, int fontSize) {
	}


	public static Font createFont(String truetypeFont, InputStream inputStream) {
		return new Font();
	}

	public int getSize() {
		return 1;
	}

	public String getName() {
		return "";
	}

	/**
	 * Returns 1 for any string, even null, since the argument is never read.
	 */
	public int canDisplayUpTo(String string) {
		return 1;
	}

	public static Font decode() {
		return new Font();
	}

	public Font(Object attributes) {
		
	}

}
