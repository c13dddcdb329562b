/*
 * FontRenderContext has two constructors, both ignoring their arguments and storing nothing.
 */
package com.minetro.awt;

public class FontRenderContext {

	public FontRenderContext() {
	}

	public FontRenderContext(Object affineTransform, boolean b, boolean c) {
	}

}
