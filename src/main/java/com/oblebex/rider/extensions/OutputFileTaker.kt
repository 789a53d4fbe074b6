/*
 * Private holder for one mutable, nullable File, visible only within this file.
 */
package com.oblebex.rider.extensions

import java.io.File

private class OutputFileTaker(var file: File? = null)
