/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorlaza.realtime;

public class DataBindingTriggerClass {
}
