/*
 * Empty abstract class: it declares no members and cannot be instantiated directly.
 */
package com.oblebex.rider.extensions;

public abstract class BaseExtension {
}
