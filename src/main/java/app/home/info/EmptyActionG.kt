/*
 * Stateless placeholder callback: invoke takes no arguments and performs no work.
 */
package app.home.info

internal object EmptyActionG : () -> Unit {
    override fun invoke() {}
}
