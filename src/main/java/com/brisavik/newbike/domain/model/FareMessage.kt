/*
 * Holds a fare notice's title and content, tagged with a FareCode category.
 */
package com.brisavik.newbike.domain.model

data class FareMessage(
    val code: FareCode,
    val title: String,
    val content: String,
) {
    enum class FareCode {
        FARE,
        RANGE_DISCOUNT,
        UNKNOWN,
    }
}
