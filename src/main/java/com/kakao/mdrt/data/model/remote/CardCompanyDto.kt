/*
 * Carries one card company as received remotely, with its image URL.
 */
package com.kakao.mdrt.data.model.remote

data class CardCompanyDto(
    val id: Long,
    val name: String,
    val simpleName: String,
    val type: String,
    val imageUrl: String,
)
