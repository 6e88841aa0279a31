/*
 * Singleton zero-argument callback that does nothing, usable as a default action.
 */
package app.coupon.cards

@PublishedApi
internal object NoOpAction1 : () -> Unit {
    override fun invoke() = Unit
}
