/*
 * Shared result and error codes with localized messages. The messages are read from string
 * resources once, when this class is first initialized. JvmName fixes the Java class name.
 */
@file:JvmName("CustomExceptionKt")

package com.oblebex.rider.repo.network

import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.lib_sdk_base.R

const val SUCCESS = "success"

const val ERROR_CODE_NO_NETWORK = "10000"
var ERROR_MSG_NO_NETWORK = ResUtil.getString(R.string.no_available_network)

const val ERROR_CODE_CONNECT_NETWORK_FAIL = "10001"
val ERROR_MSG_CONNECT_NETWORK_FAIL = ResUtil.getString(R.string.connect_network_fail)

const val ERROR_CODE_PARSE_ERROR = "10002"
val ERROR_MSG_PARSE_ERROR = ResUtil.getString(R.string.data_parse_fail)
