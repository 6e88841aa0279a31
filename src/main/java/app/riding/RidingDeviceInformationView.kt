/*
 * Builds a trip information card from a Trip that a view model loads. The view model's trip is the
 * only data source: TripInformationScreen reads it from the view model and requests it again on
 * ON_CREATE and when the pass-benefit countdown reaches zero. The trip then passes down through
 * TripInformationSection to a pass or transfer banner, a device row with a per-second timer, and
 * three equal columns for fare, distance and available time. The timer state lives inside
 * DeviceInformationDiv and restarts whenever a new Trip instance arrives.
 */
package app.riding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import app.ui.util.toKoreanWonString
import app.bike.res.BikeStringIds
import app.compose2.stringResourceFormat
import app.compose2.throttledClickable
import app.common.compose.disableClickable
import com.airbnb.mvrx.compose.collectAsState
import app.attribution.toDecimalFormatString
import app.attribution.toDurationStringForSimpleMinuteSeconds
import app.resources8.DrawableResources
import app.resources8.StringIds
import com.kakao.t.library.core.compose.LifecycleEventEffect
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.Trip
import compose.widget.text.RenbezaAutoSizeText
import unnamed.RenbezaTheme
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

/**
 * 정기권 또는 이동권 적용 상태
 */
@Composable
fun BikePassOrTransferStateDiv(
    passStatus: Trip.PassStatus,
    isTransfer: Boolean?,
    modifier: Modifier = Modifier,
) {
    // A null isTransfer counts as false, so only an explicit true selects the transfer variant.
    val isTransferCard = isTransfer == true

    // The banner shows when the pass is ACTIVE or the trip is a transfer; otherwise an 8dp spacer
    // keeps the gap above the device row.
    if (passStatus != Trip.PassStatus.ACTIVE && !isTransferCard) {
        Spacer(modifier = Modifier.height(8.dp))
    } else {
        Row(
            modifier = modifier
                .background(RenbezaTheme.colors.primary1_2)
                .padding(horizontal = 20.dp)
                .padding(top = 10.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When both conditions hold, the transfer icon and transfer text win over the pass
            // ones.
            Image(
                painter = if (isTransferCard) painterResource(id = DrawableResources.ic_24_transfer_circle_blue_fill)
                else painterResource(id = DrawableResources.ic_24_coupon_blue_fill),
                contentDescription = null,
            )

            RenbezaAutoSizeText(
                modifier = Modifier.padding(start = 8.dp),
                text = if (isTransferCard) stringResource(id = BikeStringIds.bike_riding_transfer_active_message)
                else stringResource(id = BikeStringIds.bike_pass_active),
                color = RenbezaTheme.colors.primary1,
                maxLines = 1,
                style = RenbezaTheme.typography.body2B,
            )
        }
    }
}

/**
 * 기기 정보
 */
@Composable
fun DeviceInformationDiv(
    trip: Trip,
    modifier: Modifier = Modifier,
    onRemainPassBenefitFinished: () -> Unit,
) {
    // Wall-clock fallback for trips without currentDuration: seconds since startTime, clamped to 0
    // so a start time ahead of the device clock never yields a negative duration.
    fun getElapsedSeconds() =
        (ZonedDateTime.now().toEpochSecond() - trip.startTime.toEpochSecond()).coerceAtLeast(0L)

    // Holds the running usage in seconds. Only the ticker effect below writes it, and that effect
    // reseeds it immediately whenever the trip changes.
    val usingDuration = remember { mutableLongStateOf(0L) }

    // Keyed on trip so a new passBenefitSecond is picked up, and derivedStateOf recomputes on
    // every usingDuration tick. For example, a benefit of 600 with 120 seconds used gives 480; the
    // value can drop below zero.
    val passBenefitRemainSecond =
        remember(trip) { derivedStateOf { trip.passBenefitSecond - usingDuration.longValue } }

    // Lets the zero-check effect call the latest callback without restarting when the caller
    // passes a new lambda.
    val onRemainFinishedCallback = rememberUpdatedState(newValue = onRemainPassBenefitFinished)

    // Relaunches on every change of the remaining value and fires only when it equals exactly 0.
    // For example, with a 600-second benefit this happens on the tick where usingDuration reaches
    // 600.
    LaunchedEffect(passBenefitRemainSecond.value) {
        if (passBenefitRemainSecond.value == 0L) {
            onRemainFinishedCallback.value.invoke()
        }
    }

    // A new Trip cancels this loop and starts a fresh one with elapsedCount back at 0, so the
    // count realigns with the server value. The loop otherwise runs until the composable leaves
    // composition.
    LaunchedEffect(key1 = trip) {
        // 서버에서 받은 이용 시간에 경과한 초를 더해 1초마다 갱신
        var elapsedCount = 0L
        // Seeds the value at once, so the first second does not show the initial 0.
        usingDuration.longValue = trip.currentDuration?.toLong() ?: getElapsedSeconds()
        while (true) {
            delay(1.seconds)
            elapsedCount += 1
            // With a currentDuration of 120 this yields 121, 122 and so on, counted by ticks.
            // Without it, the wall clock is re-read every second instead.
            usingDuration.longValue = trip.currentDuration?.plus(elapsedCount) ?: getElapsedSeconds()
        }
    }

    val device = trip.device

    Column(
        modifier = modifier.padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Device name followed by its code in upper case, kept on one line.
        RenbezaAutoSizeText(
            text = "${device.displayName} ${device.code.uppercase()}",
            color = RenbezaTheme.colors.neutral2,
            maxLines = 1,
            style = RenbezaTheme.typography.body1,
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The countdown shows only while the pass is ACTIVE and time remains; at zero or below,
        // the elapsed-minutes text takes over.
        if (trip.passStatus == Trip.PassStatus.ACTIVE && passBenefitRemainSecond.value > 0L) {
            RenbezaAutoSizeText(
                text = stringResource(id = BikeStringIds.bike_riding_pass_benefit_time) + " " + passBenefitRemainSecond.value.toInt().toDurationStringForSimpleMinuteSeconds(),
                color = RenbezaTheme.colors.primary1,
                maxLines = 1,
                style = RenbezaTheme.typography.title2B,
            )
        } else {
            // Adding 60 before truncating to minutes counts the current minute: 0 s shows 1, 59 s
            // shows 1, and 125 s shows 3.
            RenbezaAutoSizeText(
                text = BikeStringIds.bike_riding_using_time.stringResourceFormat(
                    "minutes" to TimeUnit.SECONDS.toMinutes(usingDuration.longValue + (60L)),
                ),
                color = RenbezaTheme.colors.neutral1,
                maxLines = 1,
                style = RenbezaTheme.typography.title2B,
            )
        }
    }
}

/**
 * 이용 정보 개별 항목
 */
@Composable
fun TripFactorDiv(
    modifier: Modifier = Modifier,
    content1: @Composable RowScope.() -> Unit = {},
    content2: @Composable RowScope.() -> Unit = {},
) {
    // Stacks a small label row over a larger value row; each slot sets only a default text style,
    // which text that passes its own style overrides.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The label slot gets body1 in neutral2 as the default style.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            content = {
                ProvideTextStyle(
                    value = RenbezaTheme.typography.body1.copy(
                        color = RenbezaTheme.colors.neutral2,
                    ),
                    content = { content1() },
                )
            },
        )
        // The value slot sits 3dp lower and gets headline in neutral1.
        Row(
            modifier = Modifier.padding(top = 3.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = {
                ProvideTextStyle(
                    value = RenbezaTheme.typography.headline.copy(
                        color = RenbezaTheme.colors.neutral1,
                    ),
                    content = { content2() },
                )
            },
        )
    }
}

/**
 * 이용 정보
 */
@Composable
fun TripInformationDiv(
    trip: Trip,
    modifier: Modifier = Modifier,
    onClickFare: () -> Unit = {},
) {
    // Needed by toKoreanWonString to format the fare.
    val context = LocalContext.current

    Row(
        modifier = modifier.padding(horizontal = 20.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The fare column is tappable through throttledClickable with no indication; a null
        // currentFare is shown as 0.
        TripFactorDiv(
            modifier = Modifier
                .throttledClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onClickFare() },
                )
                .weight(1f),
            content1 = {},
            content2 = {
                RenbezaAutoSizeText(
                    text = (trip.currentFare ?: 0).toKoreanWonString(context).toString(),
                )
            },
        )

        Spacer(modifier = Modifier.width(10.dp))

        // Distance is formatted by toDecimalFormatString with a literal "m" suffix.
        TripFactorDiv(
            modifier = Modifier.weight(1f),
            content1 = {},
            content2 = {
                RenbezaAutoSizeText(
                    text = trip.distance.toDecimalFormatString() + "m",
                )
            },
        )

        Spacer(modifier = Modifier.width(10.dp))

        // BB devices get an empty weighted spacer so the row still splits into three equal parts.
        // Other types show availableSec in whole minutes through integer division, so 150 shows 2.
        when (trip.device.deviceType) {
            Device.Type.BB ->
                Spacer(
                    modifier = Modifier.weight(1f),
                )

            else -> TripFactorDiv(
                modifier = Modifier.weight(1f),
                content1 = {},
                content2 = {
                    RenbezaAutoSizeText(
                        text = StringIds.base_format_minute.stringResourceFormat(
                            "minute" to (trip.device.availableSec / 60),
                        ),
                    )
                },
            )
        }
    }
}

/**
 * Connects the view model to the section: it collects state, renders state.trip, and calls
 * requestTrip for the same tripId on ON_CREATE and when the pass benefit runs out.
 */
@Composable
fun TripInformationScreen(
    viewModel: RidingViewModel,
    tripId: String,
    onClickFare: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Recomposes whenever the view model state changes; state.trip may be null until loaded.
    val state by viewModel.collectAsState()

    // Pass expiry triggers a refetch, so the new Trip resets the pass status and restarts the
    // timer.
    TripInformationSection(
        trip = state.trip,
        onClickFare = onClickFare,
        onRemainPassBenefitFinished = { viewModel.requestTrip(tripId) },
        modifier = modifier,
    )

    // Reacts only to ON_CREATE; other lifecycle events do not refetch.
    LifecycleEventEffect { event ->
        if (event == Lifecycle.Event.ON_CREATE) {
            viewModel.requestTrip(tripId)
        }
    }
}

/**
 * 이용 정보 섹션
 */
@Composable
fun TripInformationSection(
    trip: Trip?,
    onClickFare: () -> Unit,
    onRemainPassBenefitFinished: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 100dp minimum height gives the spinner room before data arrives. Only the top corners
    // are rounded, because both bottom corners are replaced by ZeroCornerSize.
    Box(
        modifier = modifier
            .disableClickable()
            .defaultMinSize(minHeight = 100.dp)
            .clip(
                shape = RenbezaTheme.shapes.shape16.copy(
                    bottomEnd = ZeroCornerSize,
                    bottomStart = ZeroCornerSize,
                ),
            )
            .background(RenbezaTheme.colors.white1),
        contentAlignment = Alignment.TopStart,
    ) {
        // A null trip means it is still loading, so only a centred spinner is drawn.
        if (trip == null) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = RenbezaTheme.colors.primary1,
            )
        } else {
            // Top to bottom: the banner or its spacer, the device row, a divider, and then the
            // fare, distance and time columns.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // 정기권, 이동권
                BikePassOrTransferStateDiv(
                    passStatus = trip.passStatus,
                    isTransfer = trip.isTransfer,
                    modifier = Modifier.fillMaxWidth(),
                )

                // 기기 정보
                DeviceInformationDiv(
                    trip = trip,
                    onRemainPassBenefitFinished = onRemainPassBenefitFinished,
                )

                // 구분선
                Divider(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = RenbezaTheme.colors.neutral6,
                    thickness = 1.dp,
                )

                Spacer(modifier = Modifier.height(19.dp))

                // 이용 정보
                TripInformationDiv(
                    trip = trip,
                    modifier = Modifier.fillMaxWidth(),
                    onClickFare = onClickFare,
                )

                Spacer(modifier = Modifier.height(28.dp))
            }
        }
    }
}

/**
 * Preview
 */
@Composable
@Preview(showBackground = true, showSystemUi = true)
private fun TripInformationSectionPreview() {
    // A null trip previews the loading spinner.
    RenbezaTheme {
        TripInformationSection(trip = null, onClickFare = {}, onRemainPassBenefitFinished = {})
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
private fun TripInformationSectionWithTransferPreview() {
    // sampleTrip is already ACTIVE, so this shows the transfer banner winning over the pass.
    RenbezaTheme {
        // 이동권
        TripInformationSection(
            trip = sampleTrip.copy(
                isTransfer = true,
            ),
            onClickFare = {},
            onRemainPassBenefitFinished = {},
            modifier = Modifier,
        )
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
private fun TripInformationSectionWithPassPreview() {
    // Shows the pass banner and the countdown from the sample benefit.
    RenbezaTheme {
        // 정기권
        TripInformationSection(
            trip = sampleTrip.copy(
                isTransfer = false,
                passStatus = Trip.PassStatus.ACTIVE,
            ),
            onClickFare = {},
            onRemainPassBenefitFinished = {},
            modifier = Modifier,
        )
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
private fun TripInformationSectionWithNullPreview() {
    // A null isTransfer is treated as false, so with the ACTIVE sample this shows the pass banner.
    RenbezaTheme {
        TripInformationSection(
            trip = sampleTrip.copy(
                isTransfer = null,
            ),
            onClickFare = {},
            onRemainPassBenefitFinished = {},
            modifier = Modifier,
        )
    }
}

/**
 * Built once on first access by a preview. An EB device type makes the third column show available
 * minutes, and an ACTIVE pass status enables the banner and the countdown.
 */
private val sampleTrip: Trip by lazy {
    Trip(
        "9933112",
        Device.Bike(
            "921323120005",
            "HA0005",
            Device.Version.TBIT,
            Device.Status.RIDING,
            90,
            null,
            false,
            0,
            Location(0.0, 0.0, null),
            null,
            null,
            null,
            false,
            Brand("", "", null, "", "", "", false, emptyList(), null, null, "샘플 브랜드"),
            Device.Type.EB,
            "전동 바이크",
            null,
            emptyList<Device.Feature>(),
            false,
            "",
            null,
            null,
            0,
            null,
        ),
        Trip.Status.RIDING,
        Location(0.0, 0.0, null),
        ZonedDateTime.parse("2023-06-13T11:30:00.000Z"),
        null,
        0,
        null,
        null,
        null,
        null,
        null,
        null,
        false,
        Trip.PassStatus.ACTIVE,
        600,
        false,
        "",
        null,
        null,
    )
}
