/*
 * Builds the reservation confirmation screen in Compose. The public entry point reads two
 * Mavericks view models and composes nothing until a booking is loaded. It registers result
 * launchers that change the drop-off station, runs one-shot effects for toasts, web pages and
 * dialogs, and then hands plain values and callbacks to a private stateless overload. That
 * overload lays out a scaffold with a flat app bar, a bottom reservation button carrying a
 * tooltip, and a scrolling column of sections. The payment agreement checkbox state lives in the
 * entry point and is passed out only when the reservation button is clicked.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.rentcar.common.domain.entity.Driver
import com.kakao.rentcar.common.presentation.home.HomeActivity
import com.kakao.rentcar.sharing.domain.entity.ConfirmBooking
import com.kakao.rentcar.sharing.domain.entity.DriverVerifyInfo
import com.kakao.rentcar.sharing.domain.entity.Fare
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.rentcar.sharing.presentation.detail.car.CarDetailActivity
import com.kakao.rentcar.sharing.presentation.detail.station.map.PickupStationMapActivity
import com.kakao.rentcar.sharing.presentation.fentevia.change.MiteRoContract
import com.kakao.rentcar.vertical.RentcarNonFatalException
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import timber.log.Timber
import ui.appbar.RenbezaAppBars
import renbeza.button.RenbezaButtons
import app.mitero.MiteRoArgs
import sensor.findActivity
import sensor.showFallbackErrorToast
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import app.format.SectionDivider
import app.ui.navigation.NavigationButtons
import payment4.PaymentInfo
import dialog.composables.DistanceWarningDialog
import driver.registration.RegisterDriverInfoViewModel
import dialog.composables.DriverConditionsDialog
import dialog.composables.EstimateTimeDialog
import sharing.presentation.reservation.BrokerageNoticeSection
import sharing.presentation.reservation.CarInfoSection
import sharing.presentation.reservation.DriverSection
import sharing.presentation.reservation.FuelWarningSection
import sharing.presentation.reservation.InsuranceSection
import sharing.presentation.reservation.LocationSection
import sharing.presentation.reservation.PaymentSection
import sharing.presentation.reservation.ReservationArgs
import com.kakao.taxi.R
import app.compose.scaffold.RenbezaScaffold
import app.location2.SearchLocationArgs
import app.location2.SearchLocationContract
import app.ui.util.format
import unnamed.RenbezaTheme
import app.compose2.rememberThrottled
import app.sharing.tiara.SharingTiaraLogger
import ui.tooltip.RenbezaTooltips
import ui.tooltip.RenbezaTooltipDefaults.TooltipAnchorPosition
import app.common.moveToWeb

/**
 * Reservation screen entry point.
 */
@Composable
fun ReservationScreen(
    args: ReservationArgs,
    onClickPaymentMethod: (PaymentInfo?) -> Unit,
    onClickReservation: (Boolean) -> Unit,
    onClickChangeAddress: () -> Unit,
    onClickChangeDriverLicense: () -> Unit,
    onClickDriverInfoRegister: () -> Unit,
    modifier: Modifier = Modifier,
    reservationViewModel: ReservationViewModel = mavericksViewModel(),
    registerDriverInfoViewModel: RegisterDriverInfoViewModel = mavericksViewModel(),
) {
    // Both collectAsState calls recompose this function on every state change of either view
    // model, so the values read below are always the latest.
    val reservationState by reservationViewModel.collectAsState()
    val registerDriverInfoState by registerDriverInfoViewModel.collectAsState()

    //스크린에서만 사용하는 값들 정의
    val selectedPaymentInfo = reservationState.selectedPaymentInfo
    // Invoking the Async yields its value or null. While there is no booking, the early return
    // skips everything below, including the event effects and dialogs, not just the layout.
    val confirmBooking = reservationState.confirmBookingAsync()
        ?: return
    // The driver may be null here. It is passed through unchanged, and DriverSection receives it
    // as nullable.
    val driver = registerDriverInfoState.driverAsync()
    val freeHoldMinutes = reservationState.freeHoldMinutes
    val estimatedFare = reservationState.estimatedFare
    // The agreement flag starts as true and uses plain remember, so it returns to true whenever
    // the activity is recreated. It is only read when the reservation button is clicked.
    var isPaymentMethodChecked by remember { mutableStateOf(true) }

    val context = LocalContext.current
    // A null result, for example a cancelled pick, is ignored. Otherwise only the returned
    // station's id is forwarded to the view model as the new drop-off station.
    val rentcalResultLauncher = rememberLauncherForActivityResult(MiteRoContract()) { station ->
        station?.let { reservationViewModel.onChangeDropOffStation(it.id) }
    }
    //반납장소가 없는 경우 목적지 주소 검색 결과로 반납장소를 바꾼다.
    val destinationAddressResultLauncher = rememberLauncherForActivityResult(SearchLocationContract()) { station ->
        station?.let { reservationViewModel.onChangeDropOffStation(it.id) }
    }

    // Placed after the early return, so these effects only start once a booking exists. They react
    // to the async fields, not to the layout.
    ReservationScreenEvent(
        moveToInsuranceAsync = reservationState.moveToInsuranceAsync,
        reportFaceAuthSuccessAsync = registerDriverInfoState.reportFaceAuthSuccessAsync,
        fareAsync = reservationState.fareAsync,
    )

    // Decides whether to show the driver conditions dialog and the distance warning dialog from
    // the view model's async results.
    DialogEvent(
        args = args,
        showDriverVerifyInfoAsync = reservationState.showDriverVerifyInfoAsync,
        isShowDistanceWarningAsync = reservationState.isShowDistanceWarningAsync,
        freeHoldMinutes = freeHoldMinutes,
    )

    // The click lambdas below capture this composition's confirmBooking and reservationState, so
    // they act on the booking that was on screen when they were built.
    ReservationScreen(
        confirmBooking = confirmBooking,
        driver = driver,
        paymentInfo = selectedPaymentInfo,
        freeHoldMinutes = freeHoldMinutes,
        estimatedFare = estimatedFare,
        onClickBack = {
            context.findActivity()?.finish()
        },
        onClickPaymentMethod = onClickPaymentMethod,
        onClickMap = {
            context.startActivity(
                PickupStationMapActivity.getIntent(
                    context,
                    confirmBooking.startStation,
                    SharingTiaraLogger.UsageStage.RESERVATION
                )
            )
        },
        onClickMiteRo = {
            if (confirmBooking.endStation != null) {
                // When the booking already has a return station, this flow opens with that station
                // as its initial value. The car and pickup station are passed so the picker is
                // scoped to them.
                rentcalResultLauncher.launch(
                    MiteRoArgs(
                        selectedCarId = confirmBooking.car.id,
                        pickupStation = confirmBooking.startStation,
                        initialFenteVia = confirmBooking.endStation,
                        from = SharingTiaraLogger.UsageStage.RESERVATION
                    )
                )
            } else {
                // Without a return station, the user searches a destination address instead. The
                // station in the result becomes the drop-off through the same view model call.
                destinationAddressResultLauncher.launch(
                    SearchLocationArgs(
                        pickupStationId = confirmBooking.startStation.id,
                        selectedCarId = reservationState.carId,
                        from = SharingTiaraLogger.UsageStage.RESERVATION,
                        isExistFenteVia = false,
                        customInputBoxHint = context.getString(R.string.sharing_destination_address_search_place_hint),
                    )
                )
            }
        },
        onClickReservation = {
            onClickReservation(isPaymentMethodChecked)
        },
        onClickCarInfo = {
            context.startActivity(
                CarDetailActivity.getIntent(
                    context,
                    reservationState.carId,
                    confirmBooking.startStation.id,
                    confirmBooking.endStation?.id,
                    SharingTiaraLogger.UsageStage.RESERVATION,
                )
            )
        },
        onClickInsuranceInfo = {
            SharingTiaraLogger.ReservationConfirmActions.clickInsurance()
            reservationViewModel.onClickInsuranceInfo()
        },
        onClickChangeAddress = onClickChangeAddress,
        onClickChangeDriverLicense = onClickChangeDriverLicense,
        onChangeDropOffStation = { station -> reservationViewModel.onChangeDropOffStation(station.id) },
        onClickDriverInfoRegister = onClickDriverInfoRegister,
        onClickAgreement = { isPaymentMethodChecked = it },
        onEstimatedTime = {
            reservationViewModel.onChangeEstimatedTime(it)
        },
        modifier = modifier.systemBarsPadding(),
    )
}

/**
 * Holds no view-model state: every value and action arrives as a parameter, so the same layout can
 * be driven from any caller.
 */
@Composable
private fun ReservationScreen(
    confirmBooking: ConfirmBooking,
    driver: Driver?,
    paymentInfo: PaymentInfo?,
    freeHoldMinutes: Int,
    estimatedFare: ReservationState.EstimatedFare?,
    onClickBack: () -> Unit,
    onClickPaymentMethod: (PaymentInfo?) -> Unit,
    onClickMap: () -> Unit,
    onClickMiteRo: () -> Unit,
    onClickReservation: () -> Unit,
    onClickCarInfo: () -> Unit,
    onClickInsuranceInfo: () -> Unit,
    onClickChangeAddress: () -> Unit,
    onClickChangeDriverLicense: () -> Unit,
    onChangeDropOffStation: (Station) -> Unit,
    onClickDriverInfoRegister: () -> Unit,
    onClickAgreement: (Boolean) -> Unit,
    onEstimatedTime: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // One scroll state is shared by the app bar and the content column, so the flat app bar can
    // react to how far the content has scrolled.
    val scrollState = rememberScrollState()
    RenbezaScaffold(
        modifier = modifier.systemBarsPadding(),
        topBar = {
            RenbezaAppBars.Flat(
                navigationIcon = {
                    NavigationButtons.Back(onClick = onClickBack)
                },
                scrollState = scrollState,
            )
        },
        bottomBar = {
            ReservationButton(
                enabled = true,
                freeHoldMinutes = freeHoldMinutes,
                onClickReservation = onClickReservation,
            )
        },
    ) { paddingValues ->
        Content(
            confirmBooking = confirmBooking,
            driver = driver,
            paymentInfo = paymentInfo,
            estimatedFare = estimatedFare,
            onClickPaymentMethod = onClickPaymentMethod,
            onClickMap = onClickMap,
            onClickMiteRo = onClickMiteRo,
            onClickCarInfo = onClickCarInfo,
            onClickInsuranceInfo = onClickInsuranceInfo,
            onClickChangeAddress = onClickChangeAddress,
            onClickChangeDriverLicense = onClickChangeDriverLicense,
            onChangeDropOffStation = onChangeDropOffStation,
            onClickDriverInfoRegister = onClickDriverInfoRegister,
            onClickAgreement = onClickAgreement,
            onEstimatedTime = onEstimatedTime,
            modifier = Modifier.padding(paddingValues),
            scrollState = scrollState,
        )
    }
}

/**
 * Lays out the sections top to bottom inside a vertical scroll and owns the estimated-time dialog.
 * Analytics calls sit next to the clicks they record.
 */
@Composable
private fun Content(
    confirmBooking: ConfirmBooking,
    driver: Driver?,
    paymentInfo: PaymentInfo?,
    estimatedFare: ReservationState.EstimatedFare?,
    onClickPaymentMethod: (PaymentInfo?) -> Unit,
    onClickMap: () -> Unit,
    onClickMiteRo: () -> Unit,
    onClickCarInfo: () -> Unit,
    onClickInsuranceInfo: () -> Unit,
    onClickChangeAddress: () -> Unit,
    onClickChangeDriverLicense: () -> Unit,
    onChangeDropOffStation: (Station) -> Unit,
    onClickDriverInfoRegister: () -> Unit,
    onClickAgreement: (Boolean) -> Unit,
    onEstimatedTime: (Int) -> Unit,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
) {
    val context = LocalContext.current
    // rememberSaveable keeps the dialog open across activity recreation. It is set only by the fee
    // section's change action and cleared by either dialog callback.
    var isShowEstimateTimeDialog by rememberSaveable { mutableStateOf(false) }

    if (isShowEstimateTimeDialog) {
        // The dialog opens on the current estimate. For example, Calculated with hour 3 starts at
        // 3, while any other fare variant starts at 0.
        val estimatedHour = if (estimatedFare is ReservationState.EstimatedFare.Calculated) estimatedFare.hour else 0
        EstimateTimeDialog(
            estimatedHour,
            { hour ->
                onEstimatedTime(hour)
                // The dialog is closed before logging. The log records the chosen hour and the car
                // type name in lower case.
                isShowEstimateTimeDialog = false
                SharingTiaraLogger.ReservationConfirmActions.clickConfirmEstimatedTime(
                    hour,
                    confirmBooking.car.type.name.lowercase(),
                )
            },
            { isShowEstimateTimeDialog = false },
        )
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
    ) {
        // Comparing with true treats a null hasFuelWarning the same as false, so the warning and
        // its 24dp spacer only appear when it is explicitly true.
        if (confirmBooking.hasFuelWarning == true) {
            FuelWarningSection()
            Spacer(modifier = Modifier.height(24.dp))
        }
        // The car description comes from descriptionText, which may wrap the comment in **
        // markers. It is passed to toStyledText with a primary1 color decorator.
        CarInfoSection(
            confirmBooking.car.imageUrl,
            confirmBooking.car.name,
            confirmBooking.car.descriptionText().toStyledText(
                StyleDecorator.Color(RenbezaTheme.colors.primary1)
            ),
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            onClickCarInfo,
        )
        Divider(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
        )
        // Gets the whole booking plus the map, return-location and drop-off change callbacks.
        // Station changes from here go through onChangeDropOffStation, which the entry point
        // forwards by id.
        LocationSection(
            confirmBooking,
            Modifier.fillMaxWidth(),
            onClickMap,
            onClickMiteRo,
            onChangeDropOffStation,
        )
        // The fee section and its divider exist only when an estimate is present. A null
        // estimatedFare removes both.
        if (estimatedFare != null) {
            SectionDivider(Modifier.fillMaxWidth())
            EstimatedFeeSection(
                estimatedFare,
                {
                    // Opens the estimated-time dialog and logs whether the booking has a return
                    // station, together with the lower-cased car type.
                    isShowEstimateTimeDialog = true
                    SharingTiaraLogger.ReservationConfirmActions.clickChangeEstimatedTime(
                        confirmBooking.endStation != null,
                        confirmBooking.car.type.name.lowercase(),
                    )
                },
                Modifier.fillMaxWidth(),
            )
        }
        SectionDivider(Modifier.fillMaxWidth())
        DriverSection(
            driver,
            onClickDriverInfoRegister,
            onClickChangeDriverLicense,
            onClickChangeAddress,
            Modifier.fillMaxWidth(),
        )
        // Each section after the location one is preceded by its own SectionDivider.
        SectionDivider(Modifier.fillMaxWidth())
        InsuranceSection(
            confirmBooking.insurance.indemnificationFee,
            Modifier.fillMaxWidth(),
            onClickInsuranceInfo,
        )
        SectionDivider(Modifier.fillMaxWidth())
        // Arguments are positional: payment info, the agreements as an immutable list, null for
        // the third slot, a modifier, then the cancel-policy, payment-method, agreement-link and
        // agreement-toggle callbacks.
        PaymentSection(
            paymentInfo,
            confirmBooking.agreements.toImmutableList(),
            null,
            Modifier.fillMaxWidth(),
            {
                SharingTiaraLogger.ReservationConfirmActions.clickCancelFeePolicy()
                val cancelPolicyUrl = confirmBooking.cancelPolicyUrl
                // A blank cancel policy URL means the click is only logged and no page is opened.
                if (cancelPolicyUrl.isNotBlank()) {
                    context.moveToWeb(cancelPolicyUrl)
                }
            },
            onClickPaymentMethod,
            { agreement: ConfirmBooking.Agreement ->
                context.moveToWeb(agreement.url)
                // The terms page is opened before logging, and the log records the agreement's
                // url.
                SharingTiaraLogger.ReservationConfirmActions.clickShowTerms(agreement.url)
            },
            onClickAgreement,
        )
        BrokerageNoticeSection(Modifier.fillMaxWidth())
        // Leaves 60dp of empty space at the bottom, so the last section can scroll clear of the
        // reservation button bar.
        Spacer(modifier = Modifier.height(60.dp))
    }
}

/**
 * A full-width primary button with a title and a hold-time caption, plus a tooltip popup
 * positioned against the button's window bounds.
 */
@Composable
private fun ReservationButton(
    enabled: Boolean,
    freeHoldMinutes: Int,
    onClickReservation: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Starts as Rect.Zero and is replaced after the button's first layout. The tooltip reads it
    // through a lambda, so it always gets the latest bounds.
    var buttonBounds by remember { mutableStateOf(Rect.Zero) }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(bottom = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // 예약 버튼 위치를 기준으로 툴팁을 표시한다.
        RenbezaTooltips.Popup.Custom(
            ContextCompat.getDrawable(context, R.drawable.tooltip_rentcar_bc),
            true,
            { buttonBounds },
            Alignment.TopCenter,
            TooltipAnchorPosition.BOTTOM_CENTER,
            spacing = 16.dp,
        ) {}
        // The click is wrapped with rememberThrottled before reaching onClickReservation. The
        // onGloballyPositioned modifier updates buttonBounds whenever the button's position
        // changes.
        RenbezaButtons.PrimaryH52(
            rememberThrottled { onClickReservation() },
            Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    buttonBounds = coordinates.boundsInWindow()
                },
            enabled,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(stringResource(R.string.sharing_reservation_button))
                // The caption string is formatted with the pair "min" to freeHoldMinutes, for
                // example 10 in the preview.
                RenbezaText(
                    stringResource(R.string.sharing_reservation_button_message).format("min" to freeHoldMinutes).toString(),
                    color = RenbezaTheme.colors.white2,
                    style = RenbezaTheme.typography.caption1,
                )
            }
        }
    }
}

/**
 * Runs side effects for async results that need a toast or navigation rather than layout. Each
 * LaunchedEffect restarts only when its Async instance changes.
 */
@Composable
private fun ReservationScreenEvent(
    moveToInsuranceAsync: Async<String>,
    reportFaceAuthSuccessAsync: Async<Unit>,
    fareAsync: Async<Fare>,
) {
    val context = LocalContext.current

    // Success carries a string that is opened as a web page. Failure shows the fallback toast
    // without the error, and the Loading and Uninitialized states do nothing.
    LaunchedEffect(moveToInsuranceAsync) {
        when (moveToInsuranceAsync) {
            is Fail -> context.showFallbackErrorToast()
            is Success -> context.moveToWeb(moveToInsuranceAsync())
            is Loading, is Uninitialized -> Unit
        }
    }

    LaunchedEffect(reportFaceAuthSuccessAsync) {
        if (reportFaceAuthSuccessAsync is Fail) {
            // The face-authentication update failure is logged as a non-fatal exception wrapping
            // the original error before the toast is shown.
            Timber.e(RentcarNonFatalException("자격검증 - 안면 인증 결과 업데이트 실패", reportFaceAuthSuccessAsync.error))
            context.showFallbackErrorToast(reportFaceAuthSuccessAsync.error)
        }
    }

    // Only fare failures are surfaced, as a toast carrying the error. A successful fare is not
    // handled here.
    LaunchedEffect(fareAsync) {
        if (fareAsync is Fail) {
            context.showFallbackErrorToast(fareAsync.error)
        }
    }
}

/**
 * Both dialog flags are keyed on their Async values, so a new result resets the flag while a
 * user's dismissal survives recreation.
 */
@Composable
private fun DialogEvent(
    args: ReservationArgs,
    showDriverVerifyInfoAsync: Async<List<DriverVerifyInfo>>,
    isShowDistanceWarningAsync: Async<Boolean>,
    freeHoldMinutes: Int,
) {
    val context = LocalContext.current

    // The initializer runs when the key changes. A Fail shows its toast as a side effect of that
    // computation and leaves the dialog hidden.
    var isShowDriverConditionsDialog by rememberSaveable(showDriverVerifyInfoAsync) {
        mutableStateOf(
            when (showDriverVerifyInfoAsync) {
                is Success -> true //자격조건 리스트가 있으면 운전자 정책 다이얼로그 노출한다.
                is Fail -> {
                    context.showFallbackErrorToast(showDriverVerifyInfoAsync.error)
                    false
                }

                is Uninitialized, is Loading -> false
            }
        )
    }

    // Falls back to an empty list when the async holds no value. Confirming opens the home screen
    // with the referrer scheme and then finishes the current activity.
    if (isShowDriverConditionsDialog) {
        DriverConditionsDialog(
            driverVerifyInfos = showDriverVerifyInfoAsync()?.toImmutableList() ?: persistentListOf(),
            onClickConfirm = {
                isShowDriverConditionsDialog = false
                context.startActivity(
                    HomeActivity.getIntent(
                        context = context,
                        referrerAppScheme = args.referrerAppScheme,
                    )
                )
                context.findActivity()?.finish()
            }
        )
    }

    // Only Success(true) shows the warning. Success(false), failure, loading and uninitialized all
    // keep it hidden until the async changes.
    var isShowDistanceWarningDialog by rememberSaveable(isShowDistanceWarningAsync) {
        mutableStateOf(
            if (isShowDistanceWarningAsync is Success) isShowDistanceWarningAsync() else false
        )
    }
    if (isShowDistanceWarningDialog) {
        DistanceWarningDialog(
            distance = freeHoldMinutes,
            onClickConfirm = {
                isShowDistanceWarningDialog = false
            }
        )
    }
}

/**
 * Previews the reservation button alone, with a 10-minute hold time, inside the theme.
 */
@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        ReservationButton(
            enabled = true,
            freeHoldMinutes = 10,
            onClickReservation = {},
        )
    }
}

/**
 * Builds the car line from model year, fuel type and whole fuel percentage. For example, 57.9
 * percent becomes 57 through toInt truncation, and a comment "Great" adds " · **Great**" to the
 * end.
 */
private fun ConfirmBooking.Car.descriptionText(): String {
    val description = "$modelYear · $fuelType ${fuelRemainingPercentage.toInt()}%"
    // 코멘트는 강조 표시(**)로 감싸서 덧붙인다.
    return if (!comment.isNullOrEmpty()) "$description · **$comment**" else description
}
