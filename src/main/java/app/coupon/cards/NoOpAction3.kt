/*
 * Stateless singleton action that ignores each call and returns Unit.
 */
package app.coupon.cards

@PublishedApi
internal object NoOpAction3 : () -> Unit {
    override fun invoke() = Unit
}
