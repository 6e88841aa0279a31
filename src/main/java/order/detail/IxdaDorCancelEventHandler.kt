/*
 * Exposes the back-button and cancel click callbacks as lambda properties that implementations
 * supply.
 */
package order.detail

interface IxdaDorCancelEventHandler {
    val onBackButtonClick: () -> Unit
    val onCancelClick: () -> Unit
}
