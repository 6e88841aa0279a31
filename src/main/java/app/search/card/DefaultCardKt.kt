/*
 * Draws a clickable result card for a ride product, stacking an optional suggestion header, the
 * main info and an optional coupon notice from top to bottom. A click on the column passes the
 * product back to the caller. Descendant semantics are merged so screen readers treat the card as
 * one button.
 */
package app.search.card

import unnamed.RenbezaTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import app.compose2.throttledClickable
import app.ride.RideProduct
import transport.getCouponText
import transport.getSuggestionText

/**
 * 기본 형태 카드 컴포저블
 * @param productResult 교통 결과
 * @param onCardClick 카드 클릭 콜백
 * @param modifier Modifier
 */
@Composable
fun DefaultCard(
    productResult: RideProduct,
    onCardClick: (RideProduct) -> Unit,
    modifier: Modifier = Modifier
) {
    // The card supplies the rounded shape, and the caller's modifier sizes and places it. Click
    // handling sits on the inner column instead.
    Card(
        modifier = modifier,
        shape = RenbezaTheme.shapes.shape8
    ) {
        Column(
            modifier = Modifier
                .throttledClickable(
                    role = Role.Button,
                    onClick = { onCardClick(productResult) }
                )
                .semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 배지 텍스트
            getSuggestionText(productResult)?.let { suggestionText ->
                SuggestionTextHeader(suggestionText)
            }

            // 메인 정보
            CardMainInfo(productResult)

            // 쿠폰 사용 가능시에 표시
            getCouponText(productResult)?.let { couponText ->
                AvailableCouponInform(couponText)
            }


        }
    }
}

@Composable
@Preview
private fun DefaultCardPreview() {
    RenbezaTheme {
    }
}
