/*
 * Singleton no-argument callback whose invoke does nothing when called.
 */
package app.booking.ui

internal object EmptyLambdaN : (()-> Unit) {
    override fun invoke() {}
}
