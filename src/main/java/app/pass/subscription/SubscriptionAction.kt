/*
 * Two subscription actions; by declaration order, CHANGE has ordinal 0 and RENEW has ordinal 1.
 */
package app.pass.subscription

enum class SubscriptionAction {
    CHANGE, RENEW,
}
