/*
 * Declares an empty public class with no fields or methods.
 */
package com.talnefen.involtago;

public class DataBindingTriggerClass {
}
