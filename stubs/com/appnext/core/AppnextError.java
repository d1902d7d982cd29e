package com.appnext.core;

/**
 * Stand-in for an Appnext error.
 */
public class AppnextError {
}
