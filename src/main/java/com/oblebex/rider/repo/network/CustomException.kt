/*
 * Exception carrying a string error code, whose errorMessage also becomes its message.
 */
package com.oblebex.rider.repo.network

class CustomException(var errorCode: String, var errorMessage: String) : Exception(errorMessage)
