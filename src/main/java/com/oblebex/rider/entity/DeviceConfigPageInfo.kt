/*
 * Holds four text sections of one page, each starting as an empty string.
 */
package com.oblebex.rider.entity

class DeviceConfigPageInfo {
    var sectionOne: String = ""
    var sectionTwo: String = ""
    var sectionThree: String = ""
    var sectionFour: String = ""
}
