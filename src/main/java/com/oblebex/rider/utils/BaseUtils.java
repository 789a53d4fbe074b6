/*
 * Declares no members and, being abstract, cannot be instantiated on its own.
 */
package com.oblebex.rider.utils;

public abstract class BaseUtils {
}
