/*
 * Singleton callback that receives a ViewGroup and leaves it untouched, returning Unit.
 */
package app.coupon.cards

import android.view.ViewGroup

@PublishedApi
internal object NoOpViewGroupConsumer : (ViewGroup) -> Unit {
    override fun invoke(viewGroup: ViewGroup) = Unit
}
