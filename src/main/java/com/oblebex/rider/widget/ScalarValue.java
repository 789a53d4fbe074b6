/*
 * Wraps a single mutable float so that it can be held and changed by reference.
 */
package com.oblebex.rider.widget;

public class ScalarValue {

    public float value;

    public ScalarValue(float value) {
        this.value = value;
    }
}
