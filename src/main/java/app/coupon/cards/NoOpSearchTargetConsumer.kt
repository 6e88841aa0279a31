/*
 * Singleton callback that takes a SearchTarget and ignores it, returning Unit each time.
 */
package app.coupon.cards

import com.kakao.t.library.core.model.SearchTarget

@PublishedApi
internal object NoOpSearchTargetConsumer : (SearchTarget) -> Unit {
    override fun invoke(target: SearchTarget) = Unit
}
