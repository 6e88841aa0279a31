/*
 * Draws one entry of the bookable-bus list for a lazy-list index. The bus at that index is shown
 * in a clickable column. A bookable or not-bookable layout is chosen from its status, and a thin
 * divider follows the column. A click forwards that same bus to onClick.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.booking8.BookableBus
import app.booking8.BookableStatus
import unnamed.RenbezaTheme

class ReservationListItemContent(
    private val bookableBuses: List<BookableBus>,
    private val onClick: (BookableBus) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, idx: Int) {
        // idx must lie within bookableBuses, or this line throws IndexOutOfBoundsException. The
        // bus is read once, so the click lambda and the drawn row use the same element.
        val bus = bookableBuses[idx]
        // Background, then clickable, then padding are applied in that order, so the colored,
        // clickable area includes the padding. The padding has no bottom value; the spacer at the
        // end supplies the bottom gap.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(RenbezaTheme.colors.primary2)
                .clickable(
                    onClick = { onClick(bus) },
                )
                .padding(start = 20.dp, top = 18.dp, end = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // Only BOOKABLE gets the full bus; every other status value, in any number, falls to
            // the else branch.
            when (bus.status) {
                BookableStatus.BOOKABLE -> {
                    BookableBoardingTimeRow(
                        modifier = Modifier.fillMaxWidth(),
                        bus = bus,
                    )
                }

                else -> {
                    // This row receives the separate estimate, min and max time fields, the route
                    // type and the status instead of the whole bus.
                    NotBookableBoardingTimeRow(
                        modifier = Modifier.fillMaxWidth(),
                        estimateGetOnTime = bus.estimateGetOnTime,
                        estimateGetOffTime = bus.estimateGetOffTime,
                        minEstimateGetOnTime = bus.minEstimateGetOnTime,
                        maxEstimateGetOnTime = bus.maxEstimateGetOnTime,
                        minEstimateGetOffTime = bus.minEstimateGetOffTime,
                        maxEstimateGetOffTime = bus.maxEstimateGetOffTime,
                        routeType = bus.routeType,
                        status = bus.status,
                    )
                }
            }
            // This 17dp spacer is inside the column, so the gap is also background-colored and
            // clickable.
            Spacer(Modifier.height(17.dp))
        }
        // The divider sits outside the column, so it is not part of the clickable or colored area.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = RenbezaTheme.colors.neutral6,
        )
    }
}
