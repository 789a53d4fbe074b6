/*
 * An empty final class with no fields or methods, so its instances hold no data.
 */
package com.oblebex.rider.entity;

public final class EmptyMyAppRoadBook {
}
