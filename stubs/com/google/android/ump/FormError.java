package com.google.android.ump;

/**
 * Stand-in for a consent error.
 */
public class FormError {
}
