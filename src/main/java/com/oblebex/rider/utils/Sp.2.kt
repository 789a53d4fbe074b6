package com.oblebex.rider.utils

/**
 * The reified T supplies T::class, so callers need not pass the class.
 */
inline fun <reified T:Any> sp(key : String , default:T):SP<T>{
    return SP(key , T::class, default)
}
