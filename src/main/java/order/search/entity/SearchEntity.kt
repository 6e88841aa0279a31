/*
 * Immutable record of one selected search result, where most text fields default to empty and
 * phoneNumber alone may be null.
 */
package order.search.entity

import app.crypto.PlainText

data class SearchEntity(
    val product: String,
    val target: String,
    val selected_at: Long,
    val type: String,
    val id: String,
    val title: String,
    val subtitle: String = "",
    val location: PlainText,
    val detailAddress: String = "",
    val name: String = "",
    val phoneNumber: String?,
)
