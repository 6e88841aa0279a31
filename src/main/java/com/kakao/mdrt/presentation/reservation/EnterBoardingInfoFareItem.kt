/*
 * Renders the passenger count card of the boarding info list as a bordered PassengerSection that
 * shows the fare and the adult, teen and child counts. Each count has a plus handler and a minus
 * handler. The counts live in MutableIntState objects passed in by the caller, so each tap writes
 * straight into the caller's state.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

internal class EnterBoardingInfoFareItem(
    val enterBoardingInfo: EnterBoardingState.EnterBoardingInfo,
    val adultCount: MutableIntState,
    val teenCount: MutableIntState,
    val childCount: MutableIntState
) {
    @Composable
    fun LazyItemScope.invoke() {
        // The counts are read during composition, so this item recomposes when any of them
        // changes. Each handler is remembered by its state object, so the same lambda is kept
        // until a different state instance is passed in. Each handler reads the count at tap time,
        // so a plus tap on an adult count of 2 writes 3.
        PassengerSection(
            fare = enterBoardingInfo.fare,
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .background(RenbezaTheme.colors.bg2)
                .border(
                    width = 1.dp,
                    color = RenbezaTheme.colors.neutral6,
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(16.dp),
            adultCount = adultCount.getAdultCount(),
            teenCount = teenCount.getTeenCount(),
            childCount = childCount.getChildCount(),
            onAdultPlus = remember(adultCount) { { adultCount.setAdultCount(adultCount.getAdultCount() + 1) } },
            onAdultMinus = remember(adultCount) { { adultCount.setAdultCount(adultCount.getAdultCount() - 1) } },
            onTeenPlus = remember(teenCount) { { teenCount.setTeenCount(teenCount.getTeenCount() + 1) } },
            onTeenMinus = remember(teenCount) { { teenCount.setTeenCount(teenCount.getTeenCount() - 1) } },
            onChildPlus = remember(childCount) { { childCount.setChildCount(childCount.getChildCount() + 1) } },
            onChildMinus = remember(childCount) { { childCount.setChildCount(childCount.getChildCount() - 1) } },
        )
    }
}
