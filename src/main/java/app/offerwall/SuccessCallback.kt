/*
 * A single callback method whose success() call carries no result data.
 */
package app.offerwall

interface SuccessCallback {
    fun success()
}
