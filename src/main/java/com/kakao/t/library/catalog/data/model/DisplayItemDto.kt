/*
 * Serializable display item holding an id, name, image and nested attributes.
 */
package com.kakao.t.library.catalog.data.model

import java.io.Serializable

data class DisplayItemDto(
    val id: Int,
    val name: String,
    val image: String,
    val attributes: AttributeDto,
) : Serializable
