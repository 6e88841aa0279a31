/*
 * Pairs a subscription ID with its current status.
 */
package user.model

data class Membership(
    val subscriptionId: String,
    val status: SubscriptionStatus
)
