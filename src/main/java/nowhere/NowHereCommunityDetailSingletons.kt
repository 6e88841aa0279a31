/*
 * Holds fixed composable lambdas as single instances, so callers can pass the same object on every
 * recomposition instead of building a new lambda each time.
 */
package nowhere

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.kakao.kakaot.now.here.presentation.main.community.detail.EmptyReplySection
import com.kakao.kakaot.now.here.presentation.main.community.detail.FeedReplyMore

// Shared composable lambdas used by the community detail screen.
object NowHereCommunityDetailSingletons {
    /**
     * The LazyItemScope receiver lets this go straight into a lazy list item; lambda_3 shows the
     * same content without that receiver.
     */
    @JvmField
    val lambda_1: @Composable LazyItemScope.() -> Unit = {
        EmptyReplySection()
    }

    @JvmField
    val lambda_2: @Composable () -> Unit = {
        FeedReplyMore()
    }

    @JvmField
    val lambda_3: @Composable () -> Unit = {
        EmptyReplySection()
    }
}
