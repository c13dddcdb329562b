package com.minetro.awt;

/**
 * A Graphics that draws nothing, as Graphics does.
 */
public class Graphics2D extends Graphics {

}
