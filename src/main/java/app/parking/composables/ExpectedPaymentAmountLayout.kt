/*
 * Renders the expected-payment breakdown of a parking season ticket purchase as one lazy-list
 * item: an optional dotted top divider, the title with the full price, an optional negated
 * discount row, an optional negated point row, a dotted divider and a bold total row. Because the
 * function extends LazyListScope, it is called from inside a LazyColumn content block, as the
 * previews do, and adds exactly one item, so the whole block scrolls as one unit. The point row
 * shows a value capped inside the function, while the total row shows the amount argument as
 * passed.
 */
package app.parking.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.design.typography.body1Bold
import app.design.typography.body1Regular
import app.design.typography.TDesignTheme
import app.design.typography.title2Bold
import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.neutral5
import app.navi.text.toKoreanWonString
import app.navi.text.toTPointString
import app.resources7.NaviVerticalStringIds
import app.ui.compose2.DottedShape

/**
 * The amount parameter is shown only in the final row, and totalAmount beside the title, where it
 * is also the base for the point cap. The discount row needs both a non-null discountLabel and a
 * positive discountAmount. The point row needs showPoint true and a positive pointAmount.
 */
fun LazyListScope.ExpectedPaymentAmountLayout(
    title: String?,
    amount: Long,
    showTopDivider: Boolean,
    totalAmount: Long,
    discountLabel: String?,
    discountAmount: Long,
    showPoint: Boolean,
    pointAmount: Long
) {
    // All rows share this single unkeyed item, so rows appear or disappear through recomposition
    // when the flags change.
    item {
        // 상단 구분선
        if (showTopDivider) {
            // The 24.dp top padding here plus the 24.dp spacer below leave equal space above and
            // below the dotted line.
            Column(
                modifier = Modifier
                    .padding(start = 20.dp, top = 24.dp, end = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(neutral5, DottedShape(step = 10.dp))
                )
            }
        }

        // 정기권 명
        Spacer(modifier = Modifier.height(24.dp))
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the title all width not taken by the amount, so the amount stays at
            // the right edge and a long or multi-line title wraps. A null title renders as empty
            // text.
            Text(
                modifier = Modifier.weight(1f),
                text = title.orEmpty(),
                color = neutral2,
                style = body1Regular
            )

            Text(
                text = totalAmount.toKoreanWonString(LocalContext.current).toString(),
                color = neutral2,
                style = body1Regular
            )
        }

        // 할인 금액 (값이 있을 경우에만)
        if (discountLabel != null && discountAmount > 0) {
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = discountLabel,
                    color = neutral2,
                    style = body1Regular
                )

                // The discount is negated before formatting, so 1000 is passed to
                // toKoreanWonString as -1000 to read as a deduction.
                Text(
                    text = (discountAmount * (-1)).toKoreanWonString(LocalContext.current).toString(),
                    color = neutral2,
                    style = body1Regular
                )
            }
        }

        // 포인트
        if (showPoint && pointAmount > 0) {
            // Caps the shown points at what is left to pay. With the discount row shown, total
            // 1000, discount 900 and points 300, 1000 - 900 = 100 is below 300, so 100 is used.
            // The second branch yields the same expression and is reached when the discount row is
            // hidden but the total is below the points, e.g. total 200, discount 0, points 300
            // gives 200. Otherwise pointAmount is used, e.g. 300 in the previews, since 99000 is
            // not below 300. This val shadows the amount parameter only inside this block.
            val amount =
                if (discountLabel != null && discountAmount > 0 && totalAmount - discountAmount < pointAmount) {
                    totalAmount - discountAmount
                } else if (totalAmount < pointAmount) {
                    totalAmount - discountAmount
                } else {
                    pointAmount
                }

            Spacer(modifier = Modifier.height(4.dp))
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(NaviVerticalStringIds.navi_vertical_point),
                    color = neutral2,
                    style = body1Regular
                )
                // Negated like the discount, so 300 points are passed to toTPointString as -300.
                Text(
                    text = (amount * -1).toTPointString(LocalContext.current).toString(),
                    color = neutral2,
                    style = body1Regular
                )
            }
        }

        // Unlike the top divider, this one is always drawn, separating the breakdown from the
        // total row.
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(neutral5, DottedShape(step = 10.dp))
            )
        }

        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_purchase_expected_payment_amount),
                color = neutral1,
                style = body1Bold
            )

            // The local val is out of scope here, so this row shows the amount parameter as given,
            // 9000 in every preview, independent of the rows above.
            Text(
                text = amount.toKoreanWonString(LocalContext.current).toString(),
                color = neutral1,
                style = title2Bold
            )
        }
    }
}

/**
 * Uses a title with an embedded line break, so the weighted title wraps to two lines beside a
 * seven-digit total.
 */
@Composable
@Preview
private fun LayoutPreview1() {
    TDesignTheme {
        LazyColumn(modifier = Modifier.padding(vertical = 24.dp)) {
            ExpectedPaymentAmountLayout(
                title = "정기권명입니다.\n이렇게 정기권명2줄",
                totalAmount = 1000000,
                showTopDivider = false,
                discountLabel = "할인금액",
                discountAmount = 1000,
                showPoint = true,
                pointAmount = 300,
                amount = 9000
            )
        }
    }
}

/**
 * Single-line title without the top divider. Discount and points are both shown, and the points
 * stay uncapped since 100000 - 1000 exceeds 300.
 */
@Composable
@Preview
private fun LayoutPreview2() {
    TDesignTheme {
        LazyColumn(modifier = Modifier.padding(vertical = 24.dp)) {
            ExpectedPaymentAmountLayout(
                title = "정기권명입니다.",
                totalAmount = 100000,
                showTopDivider = false,
                discountLabel = "할인금액",
                discountAmount = 1000,
                showPoint = true,
                pointAmount = 300,
                amount = 9000
            )
        }
    }
}

/**
 * Same data as the previous preview, but with the dotted top divider drawn.
 */
@Composable
@Preview
private fun LayoutPreview3() {
    TDesignTheme {
        LazyColumn(modifier = Modifier.padding(vertical = 24.dp)) {
            ExpectedPaymentAmountLayout(
                title = "정기권명입니다.",
                totalAmount = 100000,
                showTopDivider = true,
                discountLabel = "할인금액",
                discountAmount = 1000,
                showPoint = true,
                pointAmount = 300,
                amount = 9000
            )
        }
    }
}

/**
 * Null discount label, zero discount and showPoint false, so only the top divider, title row,
 * bottom divider and total row appear.
 */
@Composable
@Preview
private fun LayoutPreview4() {
    TDesignTheme {
        LazyColumn(modifier = Modifier.padding(vertical = 24.dp)) {
            ExpectedPaymentAmountLayout(
                title = "정기권명입니다.",
                totalAmount = 100000,
                showTopDivider = true,
                discountLabel = null,
                discountAmount = 0,
                showPoint = false,
                pointAmount = 0,
                amount = 9000
            )
        }
    }
}
