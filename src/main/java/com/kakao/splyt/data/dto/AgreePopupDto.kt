/*
 * Holds an agreement popup's title and contents plus its is_use flag.
 */
package com.kakao.splyt.data.dto

data class AgreePopupDto(
  val is_use: Boolean,
  val title: String,
  val contents: String
)
