/*
 * PrinterException is a checked Exception subclass that declares no members.
 */
package com.minetro.awt;

public class PrinterException extends Exception {

}
