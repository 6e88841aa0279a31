/*
 * Lists the two modes, MAIN and COUPON, that payment setup can start in.
 */
package app.payment.setup

enum class InitialMode {
    MAIN,
    COUPON
}
