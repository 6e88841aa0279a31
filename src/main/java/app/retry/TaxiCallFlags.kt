/*
 * Holds process-wide mutable boolean flags, each starting false. Because this is a singleton
 * object, a value set anywhere stays until some caller resets it.
 */
package app.retry

object TaxiCallFlags {
    var goToCallSelectActivityAndShowCardSelectDialog = false
    var goToCallSelectActivityAndSetCoupon = false
    var goToCallSelectActivityAndSetTPoint = false
    var goToCallSelectActivityFromDispatching = false
    var goToCallSelectActivityAndSelected = false
    var goToCallSelectActivityFromFail = false
    var goToCallSelectActivityFromFailGoToList = false
    var showSafeReturnFailDialog: Boolean = false
}
