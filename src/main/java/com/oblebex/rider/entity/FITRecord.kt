/*
 * Holds mutable sync and upload state for one FIT file, with its name, size as text and length as
 * an integer.
 */
package com.oblebex.rider.entity

public class FITRecord {
    public var name: String
    public var size: String
    public var fileLength: Int
    public var fitFilePath: String? = null
    var state: SyncState? = null
    var uploadProgress: Int = 0
    var appActivity: Record? = null
    var isBadFit = false
    var manualSync = false

    /**
     * The constructor leaves fitFilePath, appActivity, isBadFit and manualSync at their defaults
     * until they are assigned later.
     */
    public constructor(name: String, size: String, fileLength: Int, state: SyncState? = null, uploadProgress: Int = 0){
        this.name = name
        this.size = size
        this.fileLength = fileLength
        this.state = state
        this.uploadProgress = uploadProgress
    }
}
