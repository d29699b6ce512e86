/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.talrilor.main;

public class DataBindingInfo {
}
