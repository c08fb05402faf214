/*
 * Declares an empty final class with no members or behaviour.
 */
package com.tellerel.core.uicustom;

public final class LayoutUtils {
}
