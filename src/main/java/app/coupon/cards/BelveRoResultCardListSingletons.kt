/*
 * Keeps one preview composable lambda in an object, so the same instance is reused instead of
 * being rebuilt.
 */
package app.coupon.cards

import androidx.compose.runtime.Composable
import app.ride.BelveRoUserInfo
import search3.SearchSamples

/**
 * BelveRoResultCardList.kt の composable lambdas をシングルトン化します。
 * プレビュー用のコンテンツをキャッシュします。
 */
internal object BelveRoResultCardListSingletons {
    /**
     * Renders sample cards with five empty callbacks, so clicks in the preview do nothing.
     */
    val cardListPreviewContent: @Composable () -> Unit = {
        BelveRoResultCardList(
            BelveRoUserInfo.UserGroup.PURE_PARKING,
            false,
            0,
            SearchSamples.cardList,
            {},
            {},
            {},
            {},
            {},
        )
    }
}
