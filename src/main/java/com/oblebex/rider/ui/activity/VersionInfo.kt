/*
 * Holds a version string, its description text, and a replaceable file reference.
 */
package com.oblebex.rider.ui.activity

import b.b_2

class VersionInfo(val version: String, val versionInfo: String, var file: b_2) {
}
