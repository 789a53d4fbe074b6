/*
 * Lists fourteen road book and stage list kinds, including my, recommended, search and third-party
 * sources. Each constant has no fields, so constants are told apart only by name or ordinal.
 */
package com.oblebex.rider.entity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum RoadBookType {

    ROADBOOK_MY_ALL, ROADBOOK_MY_CREATE, ROADBOOK_MY_APP, ROADBOOK_MY_COLLECT, ROADBOOK_RECOMMEND, STAGE_ALL, STAGE_CREATE, STAGE_APP
    , ROADBOOK_SEARCH_RECOMMEND, ROADBOOK_SEARCH_MY, STAGE_SEARCH_MY, STRAVA_ROADBOOK, STRAVA_STAGE, XINGZHE_ROADBOOK;

    static private final EnumEntries<RoadBookType> $entries = EnumEntriesKt.enumEntries(values());


    @NotNull
    public static EnumEntries<RoadBookType> getEntries() {
        return $entries;
    }
}
