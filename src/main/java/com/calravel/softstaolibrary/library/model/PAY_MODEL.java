/*
 * Declares an empty class with no fields or methods.
 */
package com.calravel.softstaolibrary.library.model;

public class PAY_MODEL {
}
