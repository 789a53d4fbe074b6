/*
 * One configurable item keyed by the required configType and cmdId; its text fields default to
 * empty strings, isSelected starts false and isEnable starts true.
 */
package com.oblebex.rider.entity.pageconfig

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class M5ConfigChild (
  val configType: Int,
  val title: String = "",
  val titleEn: String = "",
  val titleShort: String = "",
  val text: String = "",
  val textEn: String = "",
  val unit: String = "",
  val unitEn: String = "",
  val imgName: String = "",
  val imgNameEn: String = "",
  val cmdId: Int,
  var isSelected: Boolean = false,
  var isEnable: Boolean = true  // 是否为可用属性
){

}
