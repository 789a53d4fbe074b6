/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.oblebex.rider.utils;

public abstract class AbstractViewHolderBase {
}
