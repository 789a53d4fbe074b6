/*
 * Same three mutable string fields as RegisterReq, but a separate type.
 */
package com.oblebex.rider.repo.network.api.entity

data class ResetReq(
    //验证码
    var code: String,
    //密码
    var password: String,
    //用户名
    var username: String,
)
