/*
 * Composable lambdas render a NowHereCard, its feed list and a single feed item from fixed sample
 * values, with no-op click handlers.
 */
package app.search.card

import androidx.compose.runtime.Composable
import search3.SearchSamples

internal object NowHereCardSingletons {
    val lambda1: @Composable () -> Unit = {
        NowHereCard(nowHereSupportBanner = SearchSamples.nowHereSupportBanner, onClick = {})
    }

    val lambda2: @Composable () -> Unit = {
        NowHereFeedItemList(nowHereFeedList = SearchSamples.nowHereSupportBanner.display!!.feeds)
    }

    val lambda3: @Composable () -> Unit = {
        NowHereFeedItem(profileImageUrl = "", profileBackgroundColor = "#FF066AEB", text = "몽탄에 있거나 가시는 분!")
    }
}
