/*
 * Immutable single-field value that carries a user pass id as a string.
 */
package com.brisavik.newbike.data.model

data class RenewSubscriptionDto(
    val user_pass_id: String
)
