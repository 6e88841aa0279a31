/*
 * Renders the payment block of the appointed-reservation home screen: a header with a
 * fare-and-cancellation help link, a payment-method card, itemized fare rows, a call button, and
 * the pet select, register and delete dialogs. Payment data comes from LiveData on
 * PaymentViewModel3, observed as Compose state. The pet list comes from the Mavericks
 * AppointedReservationViewModel. Remembered boolean flags decide which pet dialog the next
 * composition launches, and each flag is cleared in the same composition that launches its dialog.
 * Tapping the button either opens a pet dialog or fetches the current location in a coroutine and
 * passes route, payment, coupon, point and reservation data to TaxiCallViewModel2.requestCall.
 */
package app.reservation.ui

import android.app.Dialog
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import renbeza.button.RenbezaButtons
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.t.library.core.model.Location
import app.paymentmethod.repository.PaymentMethodChoice
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.ReservationInfoData
import com.kakao.taxi.presentation.viewmodel.AppointedReservationState
import app.ui.util.toast
import app.ui.image.RenbezaImage
import kotlinx.coroutines.launch
import payment4.PaymentProviders
import app.payment.composable.PaymentSection
import app.pet.PetsList
import app.call.session.PetTaxiPrefs
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.taxi.call.AppointedReservationViewModel
import app.reservation.RideState
import app.taxi.payment.PaymentViewModel3
import app.taxi.payment.TaxiCallViewModel2
import app.resources3.StringResourceIds
import app.location8.toUpperCase
import unnamed.RenbezaTheme
import app.taxi.tiara.CallEventLogger
import app.ui.util.dismissSafely
import app.ui.util.format
import app.ui.util.toKoreanWonString
import app.ui.util.toMoneyFormatString

/**
 * Draws the reservation payment block for one RideState.AppointedReservationHome. The header link
 * opens showItemInfoBottomSheet, the payment card opens showPaymentDialog, and business
 * reservations get their own button and requestCall arguments.
 */
@Composable
fun AppointedReservationPaymentUI(
    screenName: String,
    state: RideState.AppointedReservationHome,
    taxiPaymentViewModel: PaymentViewModel3,
    taxiCallViewModel: TaxiCallViewModel2,
    showItemInfoBottomSheet: () -> Unit,
    showPaymentDialog: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: AppointedReservationViewModel = mavericksViewModel()
) {
    Column {
        // Each observeAsState value is null until its LiveData emits, so every use below falls
        // back through ?. and ?: defaults.
        val selectedPaymentMethod by taxiPaymentViewModel.selectedPaymentMethod.observeAsState()
        val paymentInfoMethod by taxiPaymentViewModel.reservationTaxiPaymentInfoMethod.observeAsState()
        val initialPaymentInfo by taxiPaymentViewModel.initialPaymentInfo.observeAsState()
        val isDriverInfoSet by taxiPaymentViewModel.driverInfoSet.observeAsState()
        // A null petsList becomes an empty list, which the pet checks below treat as no registered
        // pets.
        val petList = viewModel.collectAsState(AppointedReservationState::petsList).value() ?: emptyList()
        val price by taxiPaymentViewModel.priceValue.observeAsState()

        // These flags are the only triggers for the pet dialogs. Setting one true schedules its
        // dialog for the next composition, where the matching block launches it and clears the
        // flag.
        var showPetSelectDialog by remember { mutableStateOf(false) }
        var showPetRegisterDialog by remember { mutableStateOf(false) }
        var showPetDeleteDialog by remember { mutableStateOf(false) }
        var showPetDeleteAlert by remember { mutableStateOf(false) }
        // Raised when the delete alert is dismissed. The delete dialog's callback reads it once
        // and resets it.
        var deleteAlertDismissed by remember { mutableStateOf(false) }
        // Holds the delete dialog handed over with an alert request, so confirming the alert can
        // dismiss it.
        var petDeleteDialog by remember { mutableStateOf<Dialog?>(null) }
        var showPetSelectedWarning by remember { mutableStateOf(false) }
        val coroutineScope = rememberCoroutineScope()

        // Chooses the ride label for the call button text. "VAN" and "BLACK" map to their own
        // strings, and every other type, including "PET", gets the pet tag string.
        val rideTypeLabel = when (taxiPaymentViewModel.currentTaxiItem.rideItemType) {
            "VAN" -> stringResource(StringIds.taxi_history_venti_tag)
            "BLACK" -> stringResource(StringResourceIds.taxi_other_black)
            else -> stringResource(StringIds.taxi_history_pet_tag)
        }
        // Recomputed from the current pet list on every composition. The call button sends this
        // value as selectedPetsList, and an empty result on a "PET" ride counts as no pet chosen.
        var lastUsedIds = viewModel.getLastUsedIds(petList)
        // pendingDeleteIds carries the ids for the alert's confirm action. deleteIds is set
        // alongside it and cleared with it.
        var pendingDeleteIds by remember { mutableStateOf(emptyList<Int>()) }
        var deleteIds by remember { mutableStateOf(emptyList<Int>()) }
        val bizGroup = state.bizGroup

        // A one-shot request from the view model. It is reset before the selector flag is raised,
        // so the selector opens once, and only when at least one pet exists.
        if (viewModel.getShowPetSelectCheck() && petList.isNotEmpty()) {
            viewModel.resetShowPetSelectCheck()
            showPetSelectDialog = true
        }

        // The toast runs during composition. Clearing the flag at once stops it from repeating on
        // the next recomposition.
        if (showPetSelectedWarning) {
            LocalContext.current.toast(StringIds.taxi_pet_selected_warning_text)
            showPetSelectedWarning = false
        }

        if (showPetSelectDialog) {
            // The selector's callbacks open the delete dialog, raise the warning toast or open the
            // register dialog. On confirmation, the chosen pet ids are saved as strings in
            // PetTaxiPrefs.lastUsePetsIds and the pet list is reloaded, so lastUsedIds is
            // recomputed on the next composition.
            PetSelectDialogShow(
                petList,
                lastUsedIds,
                remember { { showPetDeleteDialog = true } },
                {},
                remember { { showPetSelectedWarning = true } },
                remember { { _: List<PetsList> -> showPetRegisterDialog = true } },
                { selectedList: List<PetsList> ->
                    PetTaxiPrefs.lastUsePetsIds = selectedList.map { it.id.toString() }.toMutableList()
                    viewModel.getPetsList()
                }
            )
            // Cleared right after the launch so recomposition does not open a second selector.
            showPetSelectDialog = false
        }

        if (showPetRegisterDialog) {
            // The register dialog gets the current list and forwards the entered name, kind and
            // size to registerPet.
            PetRegisterDialogShow(
                petList,
                {},
                { name: String, kind: String, size: String ->
                    viewModel.registerPet(name, kind, size)
                }
            )
            showPetRegisterDialog = false
        }

        // A delete request with no pets is dropped, so the flag does not stay raised.
        if (showPetDeleteDialog && petList.isEmpty()) {
            showPetDeleteDialog = false
        }

        if (showPetDeleteDialog) {
            if (petList.isEmpty()) {
                return
            }
            // The delete dialog's callbacks either reopen the selector, delete the chosen ids
            // directly, or request an alert by handing over the dialog and its ids.
            PetDeleteDialogShow(
                petList,
                remember { { showPetSelectDialog = true } },
                { deleteIdsList: List<Int> ->
                    // After a dismissed alert the last id is kept out of the deletion
                    if (deleteAlertDismissed) {
                        deleteAlertDismissed = false
                        // Example: with the flag set, [4, 7, 9] becomes subList(0, 2) = [4, 7].
                        // The flag is reset first, so the next deletion uses the whole list.
                        viewModel.deleteRegisterPetIds(deleteIdsList.subList(0, deleteIdsList.lastIndex))
                    } else {
                        viewModel.deleteRegisterPetIds(deleteIdsList)
                    }
                },
                remember {
                    { dialog: Dialog, deleteIdsList: List<Int> ->
                        deleteIds = deleteIdsList
                        // The full selection is kept for the alert's confirm action; [4, 7, 9]
                        // stays [4, 7, 9].
                        pendingDeleteIds = deleteIdsList
                        showPetDeleteAlert = true
                        petDeleteDialog = dialog
                    }
                }
            )
            showPetDeleteDialog = false
        }

        // The alert's dismiss callback only raises deleteAlertDismissed. Its confirm callback
        // follows.
        if (showPetDeleteAlert) {
            PetDeleteAlertDialogShow(
                remember { { deleteAlertDismissed = true } },
                {
                    // Confirming deletes every id captured on request. Both
                    // lists are then cleared so a later request starts empty, and the pet delete
                    // dialog is closed.
                    viewModel.deleteRegisterPetIds(pendingDeleteIds)
                    pendingDeleteIds = emptyList()
                    deleteIds = emptyList()
                    val dialog = petDeleteDialog
                    if (dialog != null) {
                        // dismissSafely runs only when an alert request has stored a dialog.
                        dialog.dismissSafely()
                    }
                }
            )
            // Cleared after launching so the alert opens once per request.
            showPetDeleteAlert = false
        }

        Column(modifier = Modifier.padding(start = 20.dp, top = 32.dp, end = 20.dp, bottom = 16.dp)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Read once so the visible text and the spoken description use the same string.
                val fareAndCancellation = stringResource(StringIds.taxi_appointed_reservation_fare_and_cancellation)
                Text(
                    text = stringResource(StringIds.taxi_appointed_reservation_payment_infomation),
                    modifier = Modifier.semantics {},
                    color = RenbezaTheme.colors.neutral1,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                // A tap logs an event (a fixed category string, plus screenName with a fixed
                // suffix) and then opens the bottom sheet. mergeDescendants followed by
                // clearAndSetSemantics makes the row a single accessibility node with a button
                // role. It is read as the label plus a fixed suffix word, not as separate text and
                // icon.
                Row(
                    modifier = Modifier
                        .clickable {
                            CallEventLogger.addNewTiaraEvent(
                                "\ud0dd\uc2dc",
                                screenName + "_\uc6b4\uc784\ubc0f\ucde8\uc18c\uc815\ucc45"
                            )
                            showItemInfoBottomSheet()
                        }
                        .semantics(mergeDescendants = true) {}
                        .clearAndSetSemantics {
                            contentDescription = "$fareAndCancellation \ub3c4\uc6c0\ub9d0"
                            role = Role.Button
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = fareAndCancellation,
                        color = RenbezaTheme.colors.neutral2,
                        fontSize = 14.sp
                    )
                    Spacer(Modifier.width(4.dp))
                    RenbezaImage(DrawableResources.ic_16_info_n3, "info_icon")
                }
            }

            // The business pay method is compared only after toUpperCase. A null bizPayInfo or
            // paymentMethod leaves it null, which skips the corporate branch.
            val bizPaymentMethod = state.bizPayInfo?.paymentMethod?.let { it.toUpperCase() }
            // Picks the payment text in order. A corporate card shows bizPayInfo's
            // exposeStatement, or a fixed auto-pay string when that is null. With a credit card on
            // file and a selected method, it shows the method's name. Otherwise it shows a
            // register prompt when cardListSize is 0 and a select prompt in every other case,
            // including a null paymentInfoMethod.
            val exposeStatement: String = if (bizPaymentMethod == "CORPORATE_CARD") {
                state.bizPayInfo?.exposeStatement ?: stringResource(StringIds.base_biz_corp_auto_pay)
            } else if (paymentInfoMethod?.hasCreditCard == true && selectedPaymentMethod != null) {
                val method = selectedPaymentMethod
                // An invalid family-share method is not shown by name. initPaymentMethod is called
                // during composition, and the register or select prompt is shown instead.
                if (method is PaymentProviders.PaymentMethod2.FamilyShareMethod && !method.valid) {
                    taxiPaymentViewModel.initPaymentMethod()
                    if (paymentInfoMethod?.cardListSize == 0) {
                        stringResource(StringIds.base_auto_payment_reg)
                    } else {
                        stringResource(StringIds.base_payment_select_title)
                    }
                } else {
                    selectedPaymentMethod?.name.toString()
                }
            } else {
                if (paymentInfoMethod?.cardListSize == 0) {
                    stringResource(StringIds.base_auto_payment_reg)
                } else {
                    stringResource(StringIds.base_payment_select_title)
                }
            }
            val couponLabel = stringResource(StringIds.taxi_callselect_activity_coupon)
            // Spoken description for the payment card. It joins the payment text, the coupon
            // label, the formatted available T-point amount (empty when paymentInfoMethod is null)
            // and a fixed suffix word.
            val paymentDescription = exposeStatement + " " + couponLabel + " " +
                (paymentInfoMethod?.let { it.tPointTotalAvailableAmount.toMoneyFormatString() } ?: "") +
                "\ud3ec\uc778\ud2b8"
            // A normal payment choice gets the neutral border. Any other choice, or no initial
            // info yet, gets the primary color.
            val borderColor = if (initialPaymentInfo?.paymentMethod is PaymentMethodChoice.NormalPaymentChoice) {
                RenbezaTheme.colors.neutral6
            } else {
                RenbezaTheme.colors.primary1
            }

            Card(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(56.dp)
                    .semantics(mergeDescendants = true) {}
                    .clearAndSetSemantics {
                        contentDescription = paymentDescription
                        role = Role.Button
                    },
                shape = RoundedCornerShape(5.dp),
                backgroundColor = RenbezaTheme.colors.bg2,
                border = BorderStroke(1.dp, borderColor),
                elevation = 0.dp
            ) {
                // Non-business calls always count as personal payment, while business calls use
                // isPersonalBizCall.
                val isPersonalPayment = if (taxiPaymentViewModel.isBizCall) taxiPaymentViewModel.isPersonalBizCall else true
                // The auto-refill amount is computed only when the initial choice is a normal
                // payment wrapping a TPointMethod and initialPaymentInfo is non-null. Every other
                // case passes 0L to PaymentSection.
                val tPointAutoRefillAmt = if (initialPaymentInfo?.paymentMethod is PaymentMethodChoice.NormalPaymentChoice) {
                    if ((initialPaymentInfo?.paymentMethod as PaymentMethodChoice.NormalPaymentChoice).paymentMethod is PaymentProviders.PaymentMethod2.TPointMethod) {
                        val info = initialPaymentInfo
                        if (info != null) {
                            val type = (info.paymentMethod as? PaymentMethodChoice.NormalPaymentChoice)?.paymentMethod?.type
                            taxiPaymentViewModel.getTPointAutoRefillAmt(
                                info.tPoint,
                                info.isPointApplied(),
                                if (type == null || !TaxiPlugin.TAXI_PAYMENT_PROVIDERS.contains(type)) {
                                    PaymentProviders.PaymentMethodType2.CARD
                                } else {
                                    type
                                }
                            )
                        } else {
                            0L
                        }
                    } else {
                        0L
                    }
                } else {
                    0L
                }
                // PaymentSection draws the card content, and its tap opens the payment dialog
                // through showPaymentDialog.
                PaymentSection(
                    initialPaymentInfo,
                    { showPaymentDialog() },
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    isPersonalPayment,
                    tPointAutoRefillAmt
                )
            }

            Column(modifier = Modifier.padding(top = 20.dp, bottom = 32.dp)) {
                // The commission row appears only for a positive platformCommission. A null value
                // counts as 0 and hides the row.
                if ((paymentInfoMethod?.platformCommission ?: 0) > 0) {
                    val commissionText = paymentInfoMethod?.platformCommission?.let {
                        it.toKoreanWonString(LocalContext.current)
                    }.toString()
                    // Label and amount are joined so the row is read as one phrase.
                    val commissionDescription = stringResource(StringIds.taxi_reservation_fare) + " " + commissionText
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .semantics(mergeDescendants = true) {}
                            .clearAndSetSemantics { contentDescription = commissionDescription },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(StringIds.taxi_reservation_fare),
                            color = RenbezaTheme.colors.neutral2,
                            fontSize = 14.sp
                        )
                        Text(
                            text = commissionText,
                            color = RenbezaTheme.colors.neutral2,
                            fontSize = 14.sp
                        )
                    }
                }

                // The riding fare excludes tolls, and null parts count as 0. For example,
                // originPrice 25000 and tollFare 3000 give 22000, and a missing paymentInfoMethod
                // gives 0.
                val ridingFare = (paymentInfoMethod?.originPrice ?: 0) - (paymentInfoMethod?.tollFare ?: 0)
                val ridingFareText = ridingFare.toKoreanWonString(LocalContext.current).toString()
                val ridingFareLabel = stringResource(StringIds.taxi_history_detail_riding_fare)
                val paymentInfoText = paymentInfoMethod?.paymentInfoText ?: ""
                // paymentInfoText sits between the label and the amount, matching the order of the
                // visible texts.
                val ridingFareDescription = "$ridingFareLabel $paymentInfoText $ridingFareText"
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .semantics(mergeDescendants = true) {}
                        .clearAndSetSemantics { contentDescription = ridingFareDescription },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row {
                        Text(
                            text = stringResource(StringIds.taxi_history_detail_riding_fare),
                            color = RenbezaTheme.colors.neutral2,
                            fontSize = 14.sp
                        )
                        Spacer(Modifier.width(8.dp))
                        Text(
                            text = paymentInfoMethod?.paymentInfoText ?: "",
                            color = RenbezaTheme.colors.neutral3,
                            fontSize = 14.sp
                        )
                    }
                    Text(
                        text = ridingFareText,
                        color = RenbezaTheme.colors.neutral2,
                        fontSize = 14.sp
                    )
                }

                // Tolls get their own row only when positive, matching the amount subtracted from
                // the riding fare above.
                if ((paymentInfoMethod?.tollFare ?: 0) > 0) {
                    val tollLabel = stringResource(StringIds.taxi_history_detail_etc_fare)
                    val tollFareText = paymentInfoMethod?.tollFare?.let {
                        it.toKoreanWonString(LocalContext.current)
                    }
                    val tollDescription = "$tollLabel $tollFareText"
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .semantics(mergeDescendants = true) {}
                            .clearAndSetSemantics { contentDescription = tollDescription },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(StringIds.taxi_history_detail_etc_fare),
                            color = RenbezaTheme.colors.neutral2,
                            fontSize = 14.sp
                        )
                        val tollFareValue = paymentInfoMethod?.tollFare?.let {
                            it.toKoreanWonString(LocalContext.current)
                        }
                        Text(
                            text = tollFareValue.toString(),
                            color = RenbezaTheme.colors.neutral2,
                            fontSize = 14.sp
                        )
                    }
                }

                // The point row needs tPointApplied to be true and tPointValue to be non-null. The
                // amount is shown and read with a leading minus as a deduction.
                if (paymentInfoMethod?.tPointApplied == true && paymentInfoMethod?.tPointValue != null) {
                    val pointLabel = stringResource(StringIds.lib_pay_set_point)
                    val pointText = paymentInfoMethod?.tPointValue?.let {
                        it.toKoreanWonString(LocalContext.current)
                    }
                    val pointDescription = "$pointLabel -$pointText"
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .semantics(mergeDescendants = true) {}
                            .clearAndSetSemantics { contentDescription = pointDescription },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(StringIds.lib_pay_set_point),
                            color = RenbezaTheme.colors.neutral2,
                            fontSize = 14.sp
                        )
                        val pointValue = paymentInfoMethod?.tPointValue?.let {
                            it.toKoreanWonString(LocalContext.current)
                        }
                        Text(
                            text = "-$pointValue",
                            color = RenbezaTheme.colors.neutral2,
                            fontSize = 14.sp
                        )
                    }
                }

                // The coupon row appears whenever a coupon is selected, even if its computed
                // discount is 0.
                if (paymentInfoMethod?.taxiSelectedCoupon != null) {
                    // A null originPrice or platformCommission counts as 0. A missing originPrice
                    // then holds a fare coupon's discount to at most 0, and a missing commission
                    // does the same for other coupons.
                    val originPrice = paymentInfoMethod?.originPrice ?: 0
                    val commission: Long = paymentInfoMethod?.platformCommission?.toLong() ?: 0L
                    val coupon = paymentInfoMethod?.taxiSelectedCoupon
                    // Only the first service type is checked. A coupon counts as a fare coupon if
                    // any of its payment type strings contains "FARE", as "TAXI_FARE" would. With
                    // no service types it counts as a non-fare coupon.
                    val isFareCoupon = if (coupon != null) {
                        coupon.serviceTypes.firstOrNull()?.paymentTypes?.any { it.contains("FARE") } ?: false
                    } else {
                        false
                    }
                    val discount: Long = if (coupon == null) {
                        0L
                    } else if (isFareCoupon) {
                        minOf(
                            originPrice.toLong(),
                            (if (coupon.discountAmount == 0) coupon.originDiscountAmount else coupon.discountAmount).toLong()
                        )
                    } else {
                        val discountRate = coupon.discountRate
                        if (discountRate != null) {
                            // For a non-fare coupon the discount is taken from the platform
                            // commission, not the fare. The rate is applied as a percentage: a
                            // commission of 2000 at discountRate 10 gives 2000 * 10 / 100 = 200.
                            val rateDiscount = commission * discountRate / 100
                            // The rate result is capped by both the commission and the coupon
                            // amount. For example, a rate result of 200, commission 2000 and
                            // discountAmount 500 give 200.
                            minOf(
                                rateDiscount,
                                commission,
                                if (coupon.discountAmount == 0) coupon.originDiscountAmount.toLong() else coupon.discountAmount.toLong()
                            )
                        } else {
                            // Without a rate, the coupon amount is capped by the commission. For
                            // example, commission 1000 and amount 3000 give 1000.
                            minOf(
                                commission,
                                if (coupon.discountAmount == 0) coupon.originDiscountAmount.toLong() else coupon.discountAmount.toLong()
                            )
                        }
                    }
                    // The discount is shown and read as a negative, with a leading minus.
                    val couponDescription = stringResource(StringIds.taxi_callselect_activity_coupon) + " -" +
                        discount.toKoreanWonString(LocalContext.current)
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .semantics(mergeDescendants = true) {}
                            .clearAndSetSemantics { contentDescription = couponDescription },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(StringIds.taxi_callselect_activity_coupon),
                            color = RenbezaTheme.colors.neutral2,
                            fontSize = 14.sp
                        )
                        Text(
                            text = "-" + discount.toKoreanWonString(LocalContext.current),
                            color = RenbezaTheme.colors.neutral2,
                            fontSize = 14.sp
                        )
                    }
                }
            }

            // The normal button is used only when the state has neither bizGroup nor bizLogoUrl.
            // Otherwise the business button below is drawn.
            if (bizGroup == null && state.bizLogoUrl == null) {
                var fare = ""
                // A null price leaves fare empty, so the formatted price has no number in it.
                price?.let { fare = it.toMoneyFormatString() }
                // Formats with TaxiPlugin.applicationContext, filling the "fare" placeholder with
                // the money-formatted price.
                val fareText = StringIds.base_format_won_price.format(TaxiPlugin.applicationContext, "fare" to fare)
                val reservationText = stringResource(StringIds.taxi_reservation_text)
                // The free-of-charge note is added when the commission is 0 or missing and
                // isDriverInfoSet is true. A null isDriverInfoSet hides it.
                val freeText = if ((paymentInfoMethod?.platformCommission ?: 0) == 0 && isDriverInfoSet == true) {
                    stringResource(StringIds.taxi_reservation_price_free)
                } else {
                    ""
                }
                // Built in the same order as the visible texts, so the button is read as fare,
                // ride type, reservation text and the optional free note.
                val buttonDescription = fareText.toString() + " " + rideTypeLabel + " " + reservationText + freeText
                RenbezaButtons.PrimaryH52(
                    {
                        // Pet rides need a registered and a selected pet before calling
                        if (taxiPaymentViewModel.currentTaxiItem.rideItemType == "PET" && petList.isEmpty()) {
                            showPetRegisterDialog = true
                        } else if (taxiPaymentViewModel.currentTaxiItem.rideItemType == "PET" && lastUsedIds.isEmpty()) {
                            showPetSelectDialog = true
                        } else {
                            // The call is sent once the device's location is known (null when
                            // there is none).
                            coroutineScope.launch {
                                // rememberCoroutineScope is cancelled when this composable leaves
                                // the composition, so a pending location lookup and call request
                                // stop with it.
                                val location: Location? = viewModel.getCurrentLocation()
                                // The payment method and coupon are read from LiveData .value at
                                // tap time. price and lastUsedIds keep the values from the last
                                // composition, and a null price is sent as 0.
                                taxiCallViewModel.requestCall(
                                    state.orig,
                                    state.dest,
                                    location,
                                    taxiPaymentViewModel.currentTaxiItem,
                                    taxiPaymentViewModel.selectedPaymentMethod.value,
                                    taxiPaymentViewModel.paymentLocationType,
                                    state.bizGroup != null,
                                    state.isFromPet,
                                    coupon = taxiPaymentViewModel.taxiSelectedCoupon.value,
                                    tPointUse = taxiPaymentViewModel.useTPoint,
                                    estimatedTotalFare = price ?: 0,
                                    selectedPetsList = lastUsedIds,
                                    reservationInfoData = ReservationInfoData(
                                        state.wayPointLocationSource,
                                        state.reservationTime,
                                        state.rentTime
                                    )
                                )
                            }
                        }
                    },
                    Modifier
                        .fillMaxWidth()
                        .semantics(mergeDescendants = true) {}
                        .clearAndSetSemantics {
                            contentDescription = buttonDescription
                            role = Role.Button
                        }
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // The inner row carries the button description as well.
                        Row(modifier = Modifier.semantics { contentDescription = buttonDescription }) {
                            Text(
                                text = "${StringIds.base_format_won_price.format(TaxiPlugin.applicationContext, "fare" to fare)} ",
                                color = RenbezaTheme.colors.white1,
                                fontWeight = FontWeight.Bold
                            )
                            Text(text = rideTypeLabel + " " + stringResource(StringIds.taxi_reservation_text))
                        }
                        if ((paymentInfoMethod?.platformCommission ?: 0) == 0 && isDriverInfoSet == true) {
                            Text(
                                text = stringResource(StringIds.taxi_reservation_price_free),
                                color = RenbezaTheme.colors.white2,
                                fontSize = 12.sp
                            )
                        }
                    }
                }
            } else {
                // Uses the same fare string as the normal branch, but shows it as the raw amount
                // plus a currency label.
                var fare = ""
                price?.let { fare = it.toMoneyFormatString() }
                RenbezaButtons.BusinessH52(
                    {
                        // Business calls skip the pet checks and request at once.
                        coroutineScope.launch {
                            val location: Location? = viewModel.getCurrentLocation()
                            // The personal payment method is sent only for a personal business
                            // call, and null otherwise. The business flag is bizGroup != null and
                            // isFromPet is always false. bizGroup, its useCodeDescription and
                            // bizPayInfo are passed positionally before coupon, points and price.
                            taxiCallViewModel.requestCall(
                                state.orig,
                                state.dest,
                                location,
                                taxiPaymentViewModel.currentTaxiItem,
                                if (taxiPaymentViewModel.isPersonalBizCall) taxiPaymentViewModel.selectedPaymentMethod.value else null,
                                taxiPaymentViewModel.paymentLocationType,
                                bizGroup != null,
                                false,
                                bizGroup,
                                bizGroup?.useCodeDescription,
                                state.bizPayInfo,
                                taxiPaymentViewModel.taxiSelectedCoupon.value,
                                taxiPaymentViewModel.useTPoint,
                                price ?: 0,
                                reservationInfoData = ReservationInfoData(
                                    state.wayPointLocationSource,
                                    state.reservationTime,
                                    state.rentTime
                                )
                            )
                        }
                    },
                    Modifier.fillMaxWidth()
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // The description is built inside the content, unlike the normal branch.
                        // It is applied only to the inner row, because this button's modifier sets
                        // no semantics.
                        val fareText = StringIds.base_format_won_price.format(TaxiPlugin.applicationContext, "fare" to fare)
                        val reservationText = stringResource(StringIds.taxi_reservation_text)
                        val freeText = if ((paymentInfoMethod?.platformCommission ?: 0) == 0 && isDriverInfoSet == true) {
                            stringResource(StringIds.taxi_reservation_price_free)
                        } else {
                            ""
                        }
                        val buttonDescription = fareText.toString() + " " + rideTypeLabel + " " + reservationText + freeText
                        Row(modifier = Modifier.semantics { contentDescription = buttonDescription }) {
                            Text(
                                text = fare + stringResource(StringIds.lib_pay_set_krw) + " ",
                                color = RenbezaTheme.colors.neutral1,
                                fontWeight = FontWeight.Bold
                            )
                            Text(text = stringResource(StringIds.taxi_biz_reservation_title))
                        }
                        // Uses the same free-note condition as the description above.
                        if ((paymentInfoMethod?.platformCommission ?: 0) == 0 && isDriverInfoSet == true) {
                            Text(
                                text = stringResource(StringIds.taxi_reservation_price_free),
                                color = RenbezaTheme.colors.neutral2,
                                fontSize = 12.sp
                            )
                        }
                    }
                }
            }
        }
    }
}
