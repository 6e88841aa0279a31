/*
 * Singleton no-argument callback whose invoke does nothing when called.
 */
package app.booking.ui

internal object EmptyLambdaH : (()-> Unit) {
    override fun invoke() {}
}
