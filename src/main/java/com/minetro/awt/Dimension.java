/*
 * A public class with no fields, constructors or methods.
 */
package com.minetro.awt;

public class Dimension {

}
