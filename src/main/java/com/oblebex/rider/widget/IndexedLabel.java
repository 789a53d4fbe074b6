/*
 * Pairs a mutable integer index with a text label in one public holder.
 */
package com.oblebex.rider.widget;

public class IndexedLabel {
    public int index;
    public String label;

    public IndexedLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
