/*
 * Declares handlers for a click, a success, and a failure reported as an integer error code.
 */
package app.home.info

internal interface ActionCallback {

    fun onClick()

    fun onSuccess()

    fun onError(errorCode : Int)

}
