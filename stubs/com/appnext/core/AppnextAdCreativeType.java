package com.appnext.core;

/**
 * Stand-in for the Appnext creative types.
 */
public enum AppnextAdCreativeType {
    STATIC
}
