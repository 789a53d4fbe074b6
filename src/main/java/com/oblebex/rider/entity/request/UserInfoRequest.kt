/*
 * Holds a user's profile fields as one request object, all immutable and non-null.
 */
package com.oblebex.rider.entity.request

class UserInfoRequest(
    val sex: String,
    val userId: Int,
    val birthday: String,
    val cityCode: String,
    val ftp: Int,
    val height: Int,
    val maxHeartRate: Int,
    val nickName: String,
    val weight: Int
) {

}
