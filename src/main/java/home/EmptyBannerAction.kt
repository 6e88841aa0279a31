/*
 * Single shared no-argument banner action whose call has no effect.
 */
package home

internal data object EmptyBannerAction : () -> Unit {
    override fun invoke() {}
}
