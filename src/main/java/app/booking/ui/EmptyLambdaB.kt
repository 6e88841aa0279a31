/*
 * Singleton no-argument callback whose invoke does nothing when called.
 */
package app.booking.ui

internal object EmptyLambdaB : (()-> Unit) {
    override fun invoke() {}
}
