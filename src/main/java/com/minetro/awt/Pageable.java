/*
 * Declares Pageable as an empty public interface with no methods.
 */
package com.minetro.awt;

public interface Pageable {

}
