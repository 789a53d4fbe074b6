package com.oblebex.rider.model.devices

val FIT_LIST_FILE_NAME = "filelist.txt"

/**
 * The type codes run from 1 to 3.
 */
val FILE_TYPE_SETTINGS = 1
val FILE_TYPE_PAGE_CONFIG = 2
val FILE_TYPE_PAIRIING = 3
val FILE_NAME_SETTINGS = "setting.xml"
val FILE_NAME_PAIRING = "pairing.xml"
val FILE_NAME_CONFIG = "config.xml"
