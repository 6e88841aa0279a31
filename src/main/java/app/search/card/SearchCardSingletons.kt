/*
 * Holds fixed composable lambdas, each rendering one BelveRoResultCardParts piece with hard-coded
 * sample arguments such as SearchSamples.bike or literal text, so callers can reuse the same
 * instances instead of building new ones. The values keep no state, and only lambda_7 depends on
 * another member, lambda_6.
 */
package app.search.card

import androidx.compose.runtime.Composable
import compose.widget.text.RenbezaText
import androidx.compose.foundation.layout.RowScope
import app.resources8.StringIds
import search3.SearchSamples

object SearchCardSingletons {
    internal val lambda_1: @Composable () -> Unit = {
        BelveRoResultCardParts.CardMainInfo(SearchSamples.bike)
    }

    internal val lambda_2: @Composable () -> Unit = {
        BelveRoResultCardParts.CardTypeTitle()
    }

    internal val lambda_3: @Composable () -> Unit = {
        BelveRoResultCardParts.SuggestionTextHeader("늦은 시간, 안전하게 귀가하세요!")
    }

    internal val lambda_4: @Composable () -> Unit = {
        BelveRoResultCardParts.AvailableCouponInform("2,000원 쿠폰 보유")
    }

    /**
     * iconUrl is empty, and mainText marks part of its text with double asterisks, which
     * VerticalInfoBanner receives unchanged.
     */
    internal val lambda_5: @Composable () -> Unit = {
        BelveRoResultCardParts.VerticalInfoBanner(
            iconUrl = "",
            mainText = "목적지 근처 **무료 주차** 충전소예요!",
        )
    }

    /**
     * Shared item renderer passed to lambda_7's DotList; it uses only the string argument, never
     * the RowScope receiver.
     */
    internal val lambda_6: @Composable RowScope.(String) -> Unit = {
        RenbezaText(
            text = it,
        )
    }

    /**
     * lambda_6 is passed by reference, so every DotList call here shares one renderer.
     */
    internal val lambda_7: @Composable () -> Unit = {
        BelveRoResultCardParts.DotList(
            items = listOf("Alpha", "Bravo", "Charlie"),
            dotContent = lambda_6
        )
    }

    /**
     * The first argument is positional and empty; only tag is named.
     */
    internal val lambda_8: @Composable () -> Unit = {
        BelveRoResultCardParts.VerticalMapInfo(
            "",
            tag = "예시 타워"
        )
    }

    /**
     * onClick is an empty lambda, so pressing the button does nothing, and text takes a StringIds
     * member rather than a literal.
     */
    internal val lambda_9: @Composable () -> Unit = {
        BelveRoResultCardParts.ShowDetailButton(
            isVisible = true,
            text = StringIds.integrated_search_result_available_taxis,
            onClick = {}
        )
    }
}
