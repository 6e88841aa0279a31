/*
 * Draws a full-width header row with a back button, a fixed 24 dp gap and, once the list counts as
 * scrolled, the region title formatted into a string resource. The class holds the callback,
 * boarding info and scroll state; invoke reads them on each composition.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.navigation.NavigationButtons
import app.compose2.stringResourceFormat
import app.resources8.StringIds
import unnamed.RenbezaTheme

internal class RegularBoardingInfoRow(
    private val onBack: () -> Unit,
    private val regularBoarding: EnterBoardingState.EnterRegularBoardingInfo,
    private val listScrollState: State<Boolean>,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onBack is passed through unchanged, so the button runs whatever the caller supplied,
            // including a no-op.
            NavigationButtons.Back(
                onClick = onBack,
            )
            Spacer(Modifier.width(24.dp))
            // The title appears only while isRegularListScrolled returns true for listScrollState;
            // otherwise only the button and gap remain.
            if (isRegularListScrolled(listScrollState)) {
                Text(
                    modifier = Modifier.weight(weight = 1f),
                    text = stringResourceFormat(
                        StringIds.mdrt_enter_boarding_info_regular_title_1,
                        "name" to regularBoarding.regionTitle,
                    ),
                    style = RenbezaTheme.typography.title2,
                    color = RenbezaTheme.colors.neutral1,
                )
            }
        }
    }
}
