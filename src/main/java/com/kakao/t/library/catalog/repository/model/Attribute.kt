/*
 * Serializable attribute definition: an id, a code and a multi_select flag, holding its selectable
 * values.
 */
package com.kakao.t.library.catalog.repository.model

import java.io.Serializable

data class Attribute(
        val id: Int,
        val code: String,
        val description: String,
        val multi_select: Boolean,
        val values: List<Value>
) : Serializable {
    /**
     * Also Serializable, so the whole attribute tree can be serialized.
     */
    data class Value(
            val id: Int,
            val type: String,
            val description: String,
            val default: Boolean
    ) : Serializable
}
