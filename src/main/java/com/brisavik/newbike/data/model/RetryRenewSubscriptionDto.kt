/*
 * Carries one value, a user pass id, for retrying a subscription renewal.
 */
package com.brisavik.newbike.data.model

data class RetryRenewSubscriptionDto(
    val user_pass_id: String
)
