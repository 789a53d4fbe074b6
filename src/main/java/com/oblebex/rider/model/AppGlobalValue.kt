package com.oblebex.rider.model

import com.oblebex.rider.share.IShareManager

/**
 * Values handed between screens for the app's lifetime.
 */
object AppGlobalValue {
    var shareManager: IShareManager? = null
}
