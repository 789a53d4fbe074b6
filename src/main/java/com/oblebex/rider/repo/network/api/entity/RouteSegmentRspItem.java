package com.oblebex.rider.repo.network.api.entity;

import org.jetbrains.annotations.NotNull;

/**
 * Read-only view of a route segment item. Every String getter is declared non-null.
 */
public interface RouteSegmentRspItem {
    @NotNull
    String getSendName();

    @NotNull
    String getName();

    long getId();

    boolean isNameUpdate();

    @NotNull
    String getMergeUrl();

    boolean isUpdate();
}
