/*
 * Final class that declares no members.
 */
package com.oblebex.rider.repo.network.api.entity;

public final class RequestsKt {
}
