/*
 * Holds two click handlers, each exposed as a no-argument lambda.
 */
package order.detail.callbacks

interface OrderDetailCallbacks {
    val onCloseClick: () -> Unit
    val onUseQuickAgainClick: () -> Unit
}
