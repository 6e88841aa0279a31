/*
 * Declares the back and service-center click handlers that an order-detail screen invokes.
 */
package app.orderdetail.actions2

interface OrderDetailActions {
    val onBackButtonClick: () -> Unit
    val onServiceCenterClick: () -> Unit
}
