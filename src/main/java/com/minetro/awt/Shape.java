/*
 * Shape is an empty base class that Area, GeneralPath and Rectangle extend.
 */
package com.minetro.awt;

public class Shape {

}
