/*
 * Singleton callback that receives a NowHereSupportLinkInfo and does nothing with it.
 */
package app.coupon.cards

import app.nowhere3.NowHereSupportLinkInfo

@PublishedApi
internal object NoOpSearchEntryConsumer : (NowHereSupportLinkInfo) -> Unit {
    override fun invoke(info: NowHereSupportLinkInfo) = Unit
}
