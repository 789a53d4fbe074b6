/*
 * Pairs a file name with an integer status and an optional Record.
 */
package com.oblebex.rider.entity

class FitSyncRecord {
    public var fileName: String
    public var status: Int
    public var appActivity: Record? = null
    /**
     * appActivity defaults to null when it is omitted.
     */
    public constructor(fileName: String, status: Int, appActivity: Record? = null) {
        this.fileName = fileName
        this.status = status
        this.appActivity = appActivity
    }
}
