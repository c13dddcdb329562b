/*
 * A checked exception whose four constructors forward any message and cause unchanged to the
 * matching Exception constructor.
 */
package com.minetro.awt;

public class FontFormatException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public FontFormatException() {
		super();
	}
	
	public FontFormatException(String string) {
		super(string);
	}

	public FontFormatException(Throwable e) {
		super(e);
	}

	public FontFormatException(String string, Throwable e) {
		super(string,e);
	}
}
