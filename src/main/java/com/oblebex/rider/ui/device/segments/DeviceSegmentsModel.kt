/*
 * Extension helpers that map segment and source types to localized names and drawable ids, and
 * classify remote states. String lookups go through the application context from ContextProvider,
 * so no view context is needed. MultiChanged is handled by recursing into its nested states.
 */
package com.oblebex.rider.ui.device.segments

import com.oblebex.rider.R
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.model.SegmentType

fun SegmentType.getTypeName(): String {
    val id = when (this) {
        SegmentType.STAGE -> {
            R.string.stage
        }
        SegmentType.ROUTE -> {
            R.string.notes_tab
        }
    }
    return ContextProvider.applicationContext.getString(id)
}

/**
 * NameChanged and Updated supply their sendName. MultiChanged returns the first non-null result
 * among its nested states in list order; for example, [PRChanged, NameChanged("A")] gives "A".
 */
val RemoteState.sendNameOrNull: String? get() {
    return when (this) {
        is RemoteState.RemoteNameChanged -> {
            sendName
        }
        is RemoteState.RemotePRChanged -> {
            null
        }
        is RemoteState.RemoteUpdated -> {
            sendName
        }
        is RemoteState.RemoteDeleted -> {
            null
        }
        is RemoteState.MultiChanged -> {
            states.firstNotNullOfOrNull { it.sendNameOrNull }
        }
        RemoteState.Synced -> {
            null
        }
    }
}

val SourceType.sourceIconRes: Int get() = when(this) {
    SourceType.STRAVA -> {
        R.drawable.strava_circle
    }
    SourceType.XINGZHE -> {
        R.drawable.xingzhe_circle
    }
    SourceType.SELF -> {
        R.drawable.app_circle
    }
}


/**
 * SELF has no small type icon, so callers must handle null.
 */
val SourceType.typeIconRes: Int? get() = when(this) {
    SourceType.STRAVA -> {
        com.oblebex.rider.lib_sdk_base.R.drawable.ic_strava_16
    }
    SourceType.XINGZHE -> {
        com.oblebex.rider.lib_sdk_base.R.drawable.ic_xingzhe_16
    }
    SourceType.SELF -> {
        null
    }
}

fun SourceType.getTypeName(): String{
    val id = when (this) {
        SourceType.STRAVA -> {
            com.oblebex.rider.lib_sdk_base.R.string.strava
        }
        SourceType.XINGZHE -> {
            com.oblebex.rider.lib_sdk_base.R.string.xingzhe
        }
        SourceType.SELF -> {
            R.string.note_created_by_own
        }
    }

    return ContextProvider.applicationContext.getString(id)
}

/**
 * For MultiChanged, the result is true if any nested state is a send state. An empty states list
 * gives false.
 */
val RemoteState.isSendState: Boolean get() {
    return when (this) {
        is RemoteState.RemoteNameChanged -> true
        is RemoteState.RemotePRChanged -> true
        is RemoteState.RemoteUpdated -> true
        is RemoteState.RemoteDeleted -> false
        is RemoteState.MultiChanged -> states.any { it.isSendState }
        RemoteState.Synced -> false
    }
}

/**
 * True only for RemoteDeleted, or for a MultiChanged that contains one at any depth; for example,
 * [NameChanged, RemoteDeleted] is both an upload and a send state.
 */
val RemoteState.isUploadState: Boolean get() {
    return when (this) {
        is RemoteState.RemoteNameChanged -> false
        is RemoteState.RemotePRChanged -> false
        is RemoteState.RemoteUpdated -> false
        is RemoteState.RemoteDeleted -> true
        is RemoteState.MultiChanged -> states.any { it.isUploadState }
        RemoteState.Synced -> false
    }
}
