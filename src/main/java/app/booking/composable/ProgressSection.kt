/*
 * Renders a vertical three-step booking tracker whose current step comes from the booking status
 * and progress flags. That step index drives every row. The current row gets a looping Lottie
 * animation and a bold primary-coloured title, rows up to and including it show their second
 * label, and the rest stay muted with a static icon. A thin divider drawn beneath the column links
 * the icons.
 */
package app.booking.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import booking.BookingStatus
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.kakao.galnemex.presentation.booking.BookingUiState.Booking2.Progress
import com.kakao.taxi.R
import app.resources4.StringIds
import app.resources8.DrawableResources
import unnamed.RenbezaTheme

@Composable
fun ProgressSection(
    bookingStatus: BookingStatus,
    bookingProgress: Progress,
    modifier: Modifier = Modifier,
) {
    // One composition is loaded here and shared by the animation state and the LottieAnimation,
    // which only the current row shows.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.booking_step))
    // IterateForever keeps the current-step icon looping while the section is on screen.
    val animationState = animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever,
    )

    // Maps the status to a step index from 0 to 2. REQUEST gives 0. EN_ROUTE gives 2 only when
    // boarding preparation is set and the call is not outside the airport, so
    // isBoardingPreparation=true with isOutsideAirPortCall=true still gives 1. Every other status
    // gives 2.
    val progressIndex = when(bookingStatus) {
        BookingStatus.REQUEST -> 0
        BookingStatus.EN_ROUTE -> if (bookingProgress.isBoardingPreparation && !bookingProgress.isOutsideAirPortCall) 2 else 1
        else -> 2
    }

    // Each step pairs its title with the label shown once the step is reached
    val steps = listOf(
        Pair(
            stringResource(StringIds.galnemex_booking_reservation),
            stringResource(StringIds.galnemex_booking_done),
        ),
        Pair(
            stringResource(StringIds.galnemex_booking_confirmation),
            stringResource(StringIds.galnemex_booking_done),
        ),
        Pair(
            stringResource(StringIds.galnemex_booking_operation_preparation),
            stringResource(StringIds.galnemex_booking_ready),
        ),
    )

    Box(modifier) {
        // Drawn first so the icons in the Column paint over it. The 11dp start padding plus half
        // the 2dp width puts the line at 12dp, the centre of the 24dp icons, and the 14dp insets
        // shorten it at both ends.
        Divider(
            modifier = Modifier
                .padding(start = 11.dp, top = 14.dp, bottom = 14.dp)
                .fillMaxHeight()
                .width(2.dp),
            color = RenbezaTheme.colors.neutral6
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            steps.forEachIndexed { index, step ->
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(11.dp),
                ) {
                    // Only the row equal to progressIndex animates; rows before and after it both
                    // use the same static icon.
                    if (index == progressIndex) {
                        LottieAnimation(
                            composition = composition,
                            progress = { animationState.value },
                            modifier = Modifier.size(24.dp)
                        )
                    } else {
                        Image(
                            painter = painterResource(DrawableResources.ic_24_schedule_nonlink),
                            contentDescription = null
                        )
                    }
                    // weight(1f) gives the title the remaining width, pushing the second label to
                    // the row's end.
                    Text(
                        modifier = Modifier
                            .padding(vertical = 1.dp)
                            .weight(1f),
                        text = step.first,
                        color =
                            if (index == progressIndex) RenbezaTheme.colors.primary1
                            else RenbezaTheme.colors.neutral3,
                        style =
                            if (index == progressIndex) RenbezaTheme.typography.body1B
                            else RenbezaTheme.typography.body1,
                    )
                    // For progressIndex 1, rows 0 and 1 show their second label and row 2 does
                    // not.
                    if (index <= progressIndex) {
                        Text(
                            modifier = Modifier
                                .padding(vertical = 1.dp),
                            text = step.second,
                            color = RenbezaTheme.colors.neutral4,
                            style = RenbezaTheme.typography.body1
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun Preview() {
    RenbezaTheme {
        // REQUEST yields index 0 whatever the progress flags are, so the first row animates and
        // the other two are muted.
        ProgressSection(
            modifier = Modifier,
            bookingStatus = BookingStatus.REQUEST,
            bookingProgress = Progress(isBoardingPreparation = true, isOutsideAirPortCall = true),
        )
    }
}
