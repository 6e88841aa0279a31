/*
 * Pairs a numeric category code with its name as one value type.
 */
package com.kakao.t.library.placesearch.model.local

data class Category(
        val code: Int,
        val name: String

)
