package com.oblebex.rider.utils;

/**
 * Four positions: left or right combined with top or bottom.
 */
public enum SectionPosition {

    LEFT_TOP,
    RIGHT_TOP,
    LEFT_BOTTOM,
    RIGHT_BOTTOM,
}
