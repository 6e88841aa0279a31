/*
 * Wraps a list of fare entries, each with a code, title and message.
 */
package com.brisavik.newbike.data.model

data class FareMessageVO (
    val fare_messages: List<FareVO>
){
    data class FareVO (
        val code: String,
        val title: String,
        val message: String
    )
}
