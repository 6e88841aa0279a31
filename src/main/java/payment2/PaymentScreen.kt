/*
 * Draws the rent-a-car payment page from the view model's state. It stacks the car, booking,
 * driver, insurance and payment sections in one scrolling column, and passes each tap straight to
 * the matching listener. Only one piece of local state is kept: whether the parking memo sheet is
 * open. The booking section's two location clicks open that sheet, and each way out of it closes
 * it again. The address, map location and delivery flag all depend on whether the state carries
 * pickup shuttle information.
 */
package payment2

// Written for the build: the rent-a-car payment page PaymentFragment shows, which stood nowhere.
// It lays out the page's sections of payment.section from the view model's state and hands each
// tap to the fragment's listener for it. The parking place's memo is asked for in a bottom sheet
// (also written) built from LocationMessageComposables' example text and confirm label.

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.ImeAction
import compose.dialog.RenbezaBottomSheetDialog
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import textfield.RenbezaTextField
import unnamed.RenbezaTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.scaffold.RenbezaScaffold
import app.compose2.stringResourceFormat
import app.resources6.StringIds
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.rentcar.rental.domain.entity.PaymentExtraInfo
import com.kakao.rentcar.rental.presentation.inbooking.carlist.BackButtonComposable
import com.kakao.t.library.core.model.LatLng
import kotlinx.collections.immutable.toImmutableList
import payment.section.PaymentBookingInformationSection
import payment.section.PaymentCarInformationSection
import payment.section.PaymentDriverSection
import payment.section.PaymentInformationSection
import payment.section.PaymentInsuranceSection
import ui.appbar.RenbezaAppBars

/**
 * The page keeps no booking data of its own: every value is read from the collected state and
 * every action is a caller's lambda.
 */
@Composable
fun PaymentScreen(
    viewModel: PaymentViewModel,
    cancelClickListener: () -> Unit,
    profileClickListener: () -> Unit,
    timeChangeClickListener: () -> Unit,
    pickupMapAction: () -> Unit,
    parkingDescriptionShowAction: () -> Unit,
    parkingDescriptionHideAction: () -> Unit,
    parkingDescriptionOkListener: (String) -> Unit,
    detailAddressListener: (String) -> Unit,
    driverGuideAction: () -> Unit,
    modifyDriverClickListener: () -> Unit,
    addDriverClickListener: () -> Unit,
    insuranceClickListener: () -> Unit,
    insuranceSelectListener: (PaymentExtraInfo.Insurance) -> Unit,
    cancelPolicyClickListener: () -> Unit,
    onClickRetryCreditCardVerification: () -> Unit,
    paymentButtonClickListener: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // collectAsState recomposes the page whenever the view model publishes a new state, so every
    // section below reflects the latest state.
    val state by viewModel.collectAsState()
    val context = LocalContext.current
    val car = state.selectedCar.car
    val pickup = state.bookingPreparingData.pickupInformation
    val shuttle = state.paymentExtraInfo.pickupShuttleInfo
    // rememberSaveable keeps the sheet open across configuration changes and saved-state
    // restoration.
    var isMemoShown by rememberSaveable { mutableStateOf(false) }
    // Notifies the caller before the sheet opens; the booking section's button and its text both
    // use this one lambda.
    val showMemo = { parkingDescriptionShowAction(); isMemoShown = true }

    // BackButtonComposable(cancelClickListener) returns a composable that is invoked in place as
    // the navigation icon, so back in the app bar cancels through the caller.
    RenbezaScaffold(
        modifier = modifier.systemBarsPadding(),
        topBar = { RenbezaAppBars.Flat(navigationIcon = { BackButtonComposable(cancelClickListener)() }) },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp),
        ) {
            // The title joins manufacturer and model with a space. The description joins model
            // year, the localized fuel type and the passenger count with " · ", so parts a, b and
            // c give "a · b · c".
            PaymentCarInformationSection(
                modelName = "${state.selectedCar.manufacturerName} ${state.selectedCar.modelName}",
                description = listOf(
                    car.displayModelYear,
                    car.fuelType.getDisplayName(context),
                    stringResourceFormat(StringIds.rentcar_carlist_passengers, "n" to car.seater),
                ).joinToString(" · "),
                imageUrl = state.selectedCar.imageUrl,
                rentalCompanyName = car.rentalCompany.name,
                modifier = Modifier.fillMaxWidth(),
                onClick = profileClickListener,
            )
            // When shuttle info exists, both address and map location come from the shuttle;
            // otherwise both come from the pickup. The memo shown is the detail address in the
            // state.
            PaymentBookingInformationSection(
                pickupDateTime = pickup.datetime,
                dropoffDateTime = state.bookingPreparingData.dropOffInformation.datetime,
                address = shuttle?.address ?: pickup.address,
                memo = state.detailAddress,
                isShuttle = shuttle != null,
                location = shuttle?.let { LatLng(it.lat, it.lng) } ?: LatLng(pickup.lat, pickup.lng),
                onChangeTimeClick = timeChangeClickListener,
                // The parking place's description is asked for while the pickup is delivered.
                onLocationInputButtonClick = showMemo,
                onLocationInputTextClick = showMemo,
                onMapClick = pickupMapAction,
            )
            // The age condition is the minimum age's value as text. The license conditions are
            // joined with joinToString's default ", " separator.
            PaymentDriverSection(
                pickupDateTime = pickup.datetime,
                driverMinAge = state.bookingPreparingData.driverMinAge,
                driverName = state.paymentExtraInfo.driver.name,
                phone = state.paymentExtraInfo.driver.contact,
                dateOfBirth = state.paymentExtraInfo.driver.dateOfBirth,
                conditionAge = state.bookingPreparingData.driverMinAge.value.toString(),
                conditionLicenseYear = state.paymentExtraInfo.driverLicenseCheckList.joinToString(),
                onTitleClick = driverGuideAction,
                onDriverInfoClick = modifyDriverClickListener,
                onAddButtonClick = addDriverClickListener,
            )
            // The insurances are turned into an immutable list before they are handed to the
            // section.
            PaymentInsuranceSection(
                insurances = state.paymentExtraInfo.insurances.toImmutableList(),
                selectedInsuranceType = state.selectedCar.selectedInsuranceType,
                onInsuranceSelect = insuranceSelectListener,
                onClose = insuranceClickListener,
            )
            // isDelivery is the opposite of the booking section's isShuttle: no shuttle info means
            // delivery. The pay button is enabled only while state.isPayAvailable is true.
            PaymentInformationSection(
                selectedCar = state.selectedCar,
                isDelivery = shuttle == null,
                paymentInfo = state.selectedPaymentInfo,
                message = state.payErrorMessage,
                discountNotice = car.promotionName,
                enabled = state.isPayAvailable,
                onTitleClick = cancelPolicyClickListener,
                onBigPaymentClick = onClickRetryCreditCardVerification,
                onPayClick = paymentButtonClickListener,
            )
        }
    }
    // The sheet is composed outside the scaffold, only while the flag is set. Dismissing calls the
    // hide action, whereas done and confirm save the text through their own listeners without
    // calling it. All three exits clear the flag.
    if (isMemoShown) {
        ParkingMemoDialog(
            memo = state.detailAddress,
            onDismiss = { parkingDescriptionHideAction(); isMemoShown = false },
            onDone = { detailAddressListener(it); isMemoShown = false },
            onOk = { parkingDescriptionOkListener(it); isMemoShown = false },
        )
    }
}

/** Where the delivered car should be parked: typed in, saved by the keyboard's done or the confirm button. */
@Composable
private fun ParkingMemoDialog(
    memo: String,
    onDismiss: () -> Unit,
    onDone: (String) -> Unit,
    onOk: (String) -> Unit,
) {
    // The field starts from the state's memo. Because the sheet leaves composition when closed,
    // each reopening starts again from the current detail address; rememberSaveable keeps
    // half-typed text only while the sheet stays open.
    var text by rememberSaveable { mutableStateOf(memo) }
    RenbezaBottomSheetDialog(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.padding(20.dp)) {
            RenbezaText(
                text = stringResource(StringIds.rentcar_parking_location_description),
                style = RenbezaTheme.typography.title2B,
            )
            RenbezaText(
                text = stringResource(StringIds.rentcar_parking_location_description_detail),
                modifier = Modifier.padding(vertical = 8.dp),
                style = RenbezaTheme.typography.body2,
            )
            // The keyboard's done action saves through onDone, which is separate from the confirm
            // button's onOk, so the caller can tell the two apart.
            RenbezaTextField(
                value = text,
                onValueChange = { text = it },
                modifier = Modifier.fillMaxWidth(),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { onDone(text) }),
                placeholder = LocationMessageComposables.lambda1,
            )
            // The confirm button passes the text as typed, with no trimming or empty check here.
            RenbezaButtons.PrimaryH52(
                onClick = { onOk(text) },
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                content = LocationMessageComposables.lambda2,
            )
        }
    }
}
