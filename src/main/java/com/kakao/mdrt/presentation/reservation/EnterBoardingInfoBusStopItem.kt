/*
 * Renders the bus stop row of the boarding info list as a bordered, rounded, clickable card. The
 * card shows the boarding and alighting stop names from reservationVo, followed by a right arrow
 * and then a 12 dp gap. A tap runs BusStopClickAction, which is built from the change callback,
 * the boarding info and the three passenger count states. For screen readers, the route display's
 * own semantics are replaced by one of two appliers, chosen by whether both stop names are set.
 * Callers draw the item by calling invoke inside a LazyItemScope.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import app.booking7.BookingRequest
import app.composable.OriginToDestination
import app.resources8.DrawableResources
import unnamed.RenbezaTheme

internal class EnterBoardingInfoBusStopItem(
    val onChange: (BookingRequest) -> Unit,
    val enterBoardingInfo: EnterBoardingState.EnterBoardingInfo,
    val adultCount: MutableIntState,
    val teenCount: MutableIntState,
    val childCount: MutableIntState
) {
    /**
     * Applier for the case where a stop is missing; it sets fixed texts only and does not read
     * reservationVo.
     */
    private val SelectBusStopSemanticsApplier: SemanticsPropertyReceiver.() -> Unit = {
        contentDescription = busStopEmpty
        stateDescription = selectBusStop
    }

    /**
     * Reads both stop names only when the semantics are applied, so the announcement names the
     * stops held in this instance's reservationVo.
     */
    private val BusStopSemanticsApplier: SemanticsPropertyReceiver.() -> Unit = {
        stateDescription = selectBusStop
        contentDescription = busStopSelected(
            enterBoardingInfo.reservationVo.getOnBusStop?.busStopName ?: "",
            enterBoardingInfo.reservationVo.getOffBusStop?.busStopName ?: ""
        )
    }

    @Composable
    fun LazyItemScope.invoke() {
        // Modifier order matters here: the outer horizontal padding stays outside the card and its
        // click area. clip comes before clickable so the press ripple keeps the 4 dp rounded
        // corners. The final 16 dp padding lies inside the clickable area.
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .background(RenbezaTheme.colors.bg2)
                .border(
                    width = 1.dp,
                    color = RenbezaTheme.colors.neutral6,
                    shape = RoundedCornerShape(4.dp)
                )
                .clip(RoundedCornerShape(4.dp))
                .clickable(
                    onClick = BusStopClickAction(
                        onChange,
                        enterBoardingInfo,
                        adultCount,
                        teenCount,
                        childCount
                    )
                )
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The selected stops are announced only once both of them are set
            val semanticsModifier =
                if (enterBoardingInfo.reservationVo.getOnBusStop?.busStopName == null) {
                    // No boarding stop yet, for example before anything is chosen: the prompt
                    // semantics are used whatever the alighting stop is.
                    Modifier.clearAndSetSemantics(SelectBusStopSemanticsApplier)
                } else {
                    if (enterBoardingInfo.reservationVo.getOffBusStop?.busStopName == null) {
                        // A boarding stop that is set but has no alighting stop also falls back to
                        // the prompt semantics.
                        Modifier.clearAndSetSemantics(SelectBusStopSemanticsApplier)
                    } else {
                        // Reached only when both names are non-null, so the description can name
                        // both stops.
                        Modifier.clearAndSetSemantics(BusStopSemanticsApplier)
                    }
                }

            // weight(1f) gives the route display whatever width remains after the spacer and the
            // arrow, which keeps the arrow at the end of the row.
            OriginToDestination(
                modifier = Modifier.then(semanticsModifier).weight(1f),
                departureName = enterBoardingInfo.reservationVo.getOnBusStop?.busStopName,
                destinationName = enterBoardingInfo.reservationVo.getOffBusStop?.busStopName,
                dimNameA11Y = true,
            )
            Spacer(modifier = Modifier.width(12.dp))
            // The arrow has a null description, so it adds nothing to what a screen reader
            // announces.
            Image(
                painter = painterResource(DrawableResources.ic_16_arrow_right_big),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.None
            )
        }
        // Emitted after the Row within the same lazy item, separating this card from the next one.
        Spacer(modifier = Modifier.height(12.dp))
    }
}
