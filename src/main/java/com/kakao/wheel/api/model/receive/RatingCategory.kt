/*
 * Holds a category id and name; toString returns the name alone.
 */
package com.kakao.wheel.api.model.receive

data class RatingCategory(
        val id: Int,
        val name: String
) {
    override fun toString(): String {
        return name
    }
}
