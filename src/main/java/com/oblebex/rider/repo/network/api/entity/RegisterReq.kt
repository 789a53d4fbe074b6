/*
 * Groups mutable code, password and username strings; equality compares all three fields.
 */
package com.oblebex.rider.repo.network.api.entity

data class RegisterReq(
    //验证码
    var code: String,
    //密码
    var password: String,
    //用户名
    var username: String,
)
