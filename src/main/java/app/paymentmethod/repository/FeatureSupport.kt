/*
 * Two-valued flag telling payment-info builders whether points or coupons are supported.
 */
package app.paymentmethod.repository

enum class FeatureSupport {
    Support,
    NotSupport,
}
