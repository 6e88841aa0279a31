/*
 * Singleton no-argument function whose invoke does nothing, usable as a no-op callback.
 */
package app.complete.args

internal object ZeroArgLambda1 : () -> Unit {
    override fun invoke() {}
}
