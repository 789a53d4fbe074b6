package com.oblebex.rider.entity.resp

//绑定详情返回实体类
data class BindDetailResp(
    val bindStravs: Boolean,
    val bindXz: Boolean
)
