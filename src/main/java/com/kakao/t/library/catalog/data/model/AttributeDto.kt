/*
 * Describes a catalog attribute, whether it allows multiple selection, and its list of values, all
 * as Serializable data classes.
 */
package com.kakao.t.library.catalog.data.model

import java.io.Serializable

data class AttributeDto(
    val id: Int,
    val code: String,
    val description: String,
    val multi_select: Boolean,
    val values: List<ValueDto>
) : Serializable {
    /**
     * Must also be Serializable, because serializing an AttributeDto writes its values list too.
     */
    data class ValueDto(
        val id: Int,
        val type: String,
        val description: String,
        val default: Boolean
    ) : Serializable
}
