/*
 * Stateless no-argument callback with an empty body, so invoking it has no effect.
 */
package app.home.info

internal object EmptyActionN : () -> Unit {
    override fun invoke() {}
}
