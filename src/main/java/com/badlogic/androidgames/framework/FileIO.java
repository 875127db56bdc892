/*
 * Declares an interface with no methods, so it promises no operations.
 */
package com.badlogic.androidgames.framework;

public interface FileIO {
}
