package com.kakao.wheel.domain.model.api

/**
 * A cancel reason category: id as the server sends it, name as shown.
 */
data class Category(
    val id: String,
    val name: String
)
