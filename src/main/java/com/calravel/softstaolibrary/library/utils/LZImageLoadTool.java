/*
 * Declares an empty class with no fields or methods.
 */
package com.calravel.softstaolibrary.library.utils;

public class LZImageLoadTool {
}
