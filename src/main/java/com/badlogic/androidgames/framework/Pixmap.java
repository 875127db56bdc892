/*
 * A marker type for loaded images, with no methods of its own.
 */
package com.badlogic.androidgames.framework;

public interface Pixmap {
}
