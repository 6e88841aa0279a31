/*
 * Holds a partner's id, name and contact as three non-null strings.
 */
package com.kakao.rentcar.sharing.data.entity

data class PartnerVO(
    val id: String,
    val name: String,
    val contact: String
)
