/*
 * Singleton no-argument callback whose invoke does nothing when called.
 */
package app.booking.ui

internal object EmptyLambdaY : (()-> Unit) {
    override fun invoke() {}
}
