/*
 * Renders the ride information section of an appointed reservation screen: a pet selection card
 * (only for pet rides), the passenger contact row, a passenger count stepper and the request
 * message card. Data comes from two view models: the reservation view model supplies ride items,
 * the service error flag, call properties and the pet list, while the taxi call view model holds
 * the riding count, passenger phone and request text. Pet dialogs are driven by one-shot boolean
 * flags that are set by clicks or callbacks, consumed in the next composition and reset right
 * after the dialog function is called. Layout position, item selection and issue dialogs are
 * reported to the host through the listener parameters.
 */
package app.reservation.ui

import android.app.Dialog
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.presentation.viewmodel.AppointedReservationState
import app.pet.PetsList
import app.reservation.RideState
import app.taxi.call.AppointedReservationViewModel
import app.taxi.payment.TaxiCallViewModel2
import ui.compose.ReservationIssue
import app.call.session.PetTaxiPrefs
import com.kakao.taxi.R
import app.ui.util.toast
import app.ui.util.dismissSafely
import app.ui.util.format
import app.location8.parseColorSafely
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import unnamed.RenbezaTheme as AppTheme

/**
 * Builds the section from the state and the view models and reports outward through the callbacks.
 * It returns before drawing anything when the call properties are not yet available, so the host
 * sees an empty slot until they load. Several side effects (default item selection, toasts,
 * request message sync) run directly in the composition body, so they repeat on each recomposition
 * where their conditions hold.
 */
@Composable
fun AppointedReservationRideInfoUI(
    state: RideState.AppointedReservationHome,
    taxiCallViewModel: TaxiCallViewModel2,
    onChangePassengerListener: () -> Unit,
    onScrollToPositionListener: (y: Float) -> Unit,
    onItemSelectedListener: (item: RideItem, isClickedByUser: Boolean) -> Unit,
    showDialog: (issue: ReservationIssue) -> Unit,
    modifier: Modifier = Modifier,
    appointedReservationViewModel: AppointedReservationViewModel = mavericksViewModel()
) {
    // Context is needed both for the toasts and for the format helper that fills the named
    // placeholders in string resources.
    val context = LocalContext.current
    // 최초 배치 시 한 번만 스크롤 위치를 전달
    var scrollPending by remember { mutableStateOf(true) }
    // The placeholder and the own-boarding label are resolved once here so the remembered defaults
    // below can start from them and the request card can compare against the placeholder.
    val requestPlaceHolder = stringResource(R.string.taxi_appointed_reservation_pet_request_place_holder)
    val ownBoarding = stringResource(R.string.base_own_boarding)
    // 펫 리스트 최초 조회 필요 여부
    var petListLoadPending by remember { mutableStateOf(true) }
    // 펫 선택 다이얼로그 노출 여부
    var showPetSelectDialog by remember { mutableStateOf(false) }
    // 펫 등록 다이얼로그 노출 여부
    var showPetRegisterDialog by remember { mutableStateOf(false) }
    // 펫 삭제 다이얼로그 노출 여부
    var showPetDeleteDialog by remember { mutableStateOf(false) }
    // 펫 삭제 경고창 노출 여부
    var showPetDeleteAlert by remember { mutableStateOf(false) }
    // Set when the delete warning is canceled; the next delete callback reads it and resets it to
    // false.
    var petDeleteAlertCanceled by remember { mutableStateOf(false) }
    // 펫 삭제 경고창을 띄운 삭제 다이얼로그
    var petDeleteDialog by remember { mutableStateOf<Dialog?>(null) }
    // Starts as the placeholder and is overwritten further down whenever the taxi call view model
    // holds a request value.
    var requestMessage by remember { mutableStateOf(requestPlaceHolder) }
    var selectedPhoneText by remember { mutableStateOf(ownBoarding) }

    // Each collectAsState call subscribes to one property of the reservation state, so only a
    // change to that property recomposes this function.
    val rideItems = appointedReservationViewModel.collectAsState(AppointedReservationState::reservationRideItemList).value
    val noService = appointedReservationViewModel.collectAsState(AppointedReservationState::isRootError).value
    // A null value here ends the composition early, so no UI and none of the effects below run
    // until the properties arrive.
    val callProperties =
        appointedReservationViewModel.collectAsState(AppointedReservationState::appointedReservationProperties).value() ?: return

    // A missing pet list is treated as empty, which makes the pet card show the register prompt.
    val petsList =
        appointedReservationViewModel.collectAsState(AppointedReservationState::petsList).value() ?: emptyList()
    val passengerContact by taxiCallViewModel.passengersPhone.observeAsState()
    val requestInputValue by taxiCallViewModel.requestInputValues.observeAsState()

    // 펫서비스 여부에 따른 최대 탑승 인원
    val reservation = callProperties.reservation
    // The stepper's upper bound comes from the pet reservation capacity for pet rides and from the
    // taxi capacity otherwise.
    val maxPersons = (if (state.isFromPet) reservation.pet else reservation.taxi).boardingCapacity.max

    // Remembered, but overwritten with the view model's riding count on every composition, so the
    // view model stays the source of truth and the stepper writes back to it on each change.
    var passengerCount by remember { mutableIntStateOf(1) }
    var scrollY by remember { mutableFloatStateOf(0f) }
    var maxPersonExceeded by remember { mutableStateOf(false) }
    var petSelectedWarningShown by remember { mutableStateOf(false) }
    // Not remembered: it is recalculated from the pet list and the saved ids on every composition.
    var lastUsedPets: List<PetsList> = emptyList()
    var remainingDeleteIds by remember { mutableStateOf<List<Int>>(emptyList()) }
    var deleteCandidateIds by remember { mutableStateOf<List<Int>>(emptyList()) }

    // 탑승인원 값 동기화
    passengerCount = taxiCallViewModel.ridingCount

    taxiCallViewModel.requestInputValues.value?.let {
        requestMessage = it
    }

    // Recomputed each time so the card reflects the pets whose ids were saved as last used,
    // intersected with the current list by the view model.
    lastUsedPets = appointedReservationViewModel.getLastUsedIds(petsList)

    // 승객이 새로운 연락처를 전달한 경우
    selectedPhoneText = passengerContact?.let {
        // Display strings longer than 13 characters keep their first 10 plus "..."; a 14-character
        // string becomes 10 characters plus "...". Dashes are removed after truncation, so the
        // final text can be shorter, and the boarding suffix is appended after a space.
        val text = if (it.getDisplayString().length > 13) {
            it.getDisplayString().substring(0, 10) + "..."
        } else {
            it.getDisplayString()
        }
        text.replace("-", "") + " " + stringResource(R.string.base_boarding)
    } ?: stringResource(R.string.base_own_boarding)

    // This runs in an effect, so showDialog receives NO_SERVICE once each time noService turns
    // true, not on every recomposition.
    if (noService) {
        // The Unit key keeps the effect from restarting on recomposition; when noService drops to
        // false the effect leaves composition, so a later true runs it again.
        LaunchedEffect(Unit) {
            showDialog(ReservationIssue.NO_SERVICE)
        }
    }

    // While the observed request value is non-null it is copied into the local message and pushed
    // back to the view model on every recomposition.
    if (requestInputValue != null) {
        requestMessage = requestInputValue!!
        taxiCallViewModel.setRequirementMessage(requestMessage)
    }

    // 디폴트 라이드 아이템 선택
    val defaultRideItem = if (state.rentTime == 0) {
        rideItems.firstOrNull { it.demandType == "RESERVATION" }
    } else {
        rideItems.firstOrNull { it.demandType == "TIME_PLAN" }
    }
    defaultRideItem?.let { onItemSelectedListener(it, false) }

    // The flag is cleared before the request so the pet list is fetched only once while this
    // composable stays in composition, even though fetching triggers recompositions.
    if (state.isFromPet && petListLoadPending) {
        petListLoadPending = false
        appointedReservationViewModel.getPetsList()
    }

    // The view model's check flag is reset before the dialog flag is raised, so one request opens
    // the select dialog once, and only after at least one pet has loaded.
    if (appointedReservationViewModel.getShowPetSelectCheck() && petsList.isNotEmpty()) {
        appointedReservationViewModel.resetShowPetSelectCheck()
        showPetSelectDialog = true
    }

    // Toast flags are cleared in the same composition that shows the toast, so each click that
    // sets a flag produces exactly one toast; the message fills "n" with the capacity.
    if (maxPersonExceeded) {
        context.toast(
            format(R.string.taxi_appointed_reservation_max_persons_allowed, context, "n" to maxPersons).toString()
        )
        maxPersonExceeded = false
    }

    if (petSelectedWarningShown) {
        context.toast(R.string.taxi_pet_selected_warning_text)
        petSelectedWarningShown = false
    }

    // With no pets the request is redirected to the register dialog. Otherwise the callbacks open
    // the delete dialog, raise the warning toast, open the register dialog, or save the chosen ids
    // as strings in PetTaxiPrefs and refetch the list so the card updates.
    if (showPetSelectDialog) {
        if (petsList.isEmpty()) {
            showPetRegisterDialog = true
        } else {
            PetSelectDialogShow(
                petsList,
                lastUsedPets,
                { showPetDeleteDialog = true },
                {},
                { petSelectedWarningShown = true },
                { showPetRegisterDialog = true },
                { selectedList ->
                    PetTaxiPrefs.lastUsePetsIds = selectedList.map { it.id.toString() }.toMutableList()
                    appointedReservationViewModel.getPetsList()
                    lastUsedPets = appointedReservationViewModel.getLastUsedIds(petsList)
                }
            )
        }
        // Reset right after the call so the dialog function runs in one composition only; a new
        // click on the card raises the flag again.
        showPetSelectDialog = false
    }

    // Registration is handed to the view model with the name, kind and size entered in the dialog;
    // the dismiss callback does nothing.
    if (showPetRegisterDialog) {
        PetRegisterDialogShow(
            petsList,
            {},
            { name, kind, size ->
                appointedReservationViewModel.registerPet(name, kind, size)
            }
        )
        showPetRegisterDialog = false
    }

    // With no pets there is nothing to delete, so a delete request made on an empty list is
    // dropped here.
    if (showPetDeleteDialog && petsList.isEmpty()) {
        showPetDeleteDialog = false
    }

    if (showPetDeleteDialog) {
        // With no pets there is nothing to delete, so the request is cleared above before this
        // point is reached.
        if (petsList.isEmpty()) return
        // Canceling the delete dialog returns to the select dialog. The alert callback stores the
        // full id list and the dialog, then raises the warning flag.
        PetDeleteDialogShow(
            petsList,
            { showPetSelectDialog = true },
            { deleteIdsList ->
                if (petDeleteAlertCanceled) {
                    petDeleteAlertCanceled = false
                    appointedReservationViewModel.deleteRegisterPetIds(
                        deleteIdsList.subList(0, deleteIdsList.lastIndex)
                    )
                } else {
                    appointedReservationViewModel.deleteRegisterPetIds(deleteIdsList)
                }
            },
            { dialog, deleteIdsList ->
                deleteCandidateIds = deleteIdsList
                // The candidates are kept in remembered state because the warning is shown in a
                // later composition, and the dialog reference lets the confirm action close it.
                remainingDeleteIds = deleteIdsList.subList(0, deleteIdsList.lastIndex)
                showPetDeleteAlert = true
                petDeleteDialog = dialog
            }
        )
        showPetDeleteDialog = false
    }

    if (showPetDeleteAlert) {
        // Canceling only marks the next delete as canceled. Confirming deletes every stored
        // candidate, clears both id lists and dismisses the delete dialog that raised the warning.
        PetDeleteAlertDialogShow(
            { petDeleteAlertCanceled = true },
            {
                appointedReservationViewModel.deleteRegisterPetIds(deleteCandidateIds)
                remainingDeleteIds = emptyList()
                deleteCandidateIds = emptyList()
                petDeleteDialog?.dismissSafely()
            }
        )
        showPetDeleteAlert = false
    }

    Column(
        modifier = modifier.onGloballyPositioned {
            if (scrollPending && rideItems.isNotEmpty()) {
                scrollY = it.positionInRoot().y
                onScrollToPositionListener(it.positionInRoot().y)
                scrollPending = false
            }
        }
    ) {
        Column(modifier = Modifier.padding(start = 20.dp, top = 32.dp, end = 24.dp)) {
            Text(
                text = stringResource(R.string.taxi_pet_ride_info),
                modifier = Modifier.semantics { heading() },
                color = colorResource(R.color.neutral1),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(12.dp))

            // 펫서비스 여부
            if (state.isFromPet) {
                // These locals are reassigned while petText is chosen and then read by the card,
                // so the three cases set the icons and the selection flag as side effects.
                var isPetSelected = false
                var hidePetIcons = false
                var firstPetIcon: Painter = painterResource(R.drawable.ic_32_dog_small)
                var secondPetIcon: Painter? = null
                // No saved selection and no pets shows the bold register prompt; pets but no saved
                // selection shows the bold select prompt; both prompts hide the icons. Any saved
                // selection shows the pet names.
                val petText = if (lastUsedPets.isEmpty() && petsList.isEmpty()) {
                    hidePetIcons = true
                    stringResource(R.string.taxi_pet_main_register_pet_text).toStyledText(StyleDecorator.Bold)
                } else if (lastUsedPets.isEmpty() && petsList.isNotEmpty()) {
                    hidePetIcons = true
                    stringResource(R.string.taxi_pet_main_select_pet_text).toStyledText(StyleDecorator.Bold)
                } else {
                    isPetSelected = true
                    // A single pet shows a cat icon for kind "CAT" and the dog icon for every
                    // other kind, with its full name in neutral1.
                    if (lastUsedPets.size == 1) {
                        firstPetIcon = if (lastUsedPets.first().kind == "CAT") {
                            painterResource(R.drawable.ic_32_cat_small)
                        } else {
                            painterResource(R.drawable.ic_32_dog_small)
                        }
                        lastUsedPets[0].name.toStyledText(StyleDecorator.Color(AppTheme.colors.neutral1))
                    } else {
                        // For several pets the first pet decides the first icon. A second icon
                        // appears only when the selection holds both a dog and a cat, and it shows
                        // the kind the first pet is not.
                        val dog = lastUsedPets.firstOrNull { it.kind == "DOG" }
                        val cat = lastUsedPets.firstOrNull { it.kind == "CAT" }
                        val firstPet = lastUsedPets.first()
                        var petName = firstPet.name
                        firstPetIcon = if (firstPet.kind == "CAT") {
                            painterResource(R.drawable.ic_32_cat_small)
                        } else {
                            painterResource(R.drawable.ic_32_dog_small)
                        }
                        // 개와 고양이가 함께 선택된 경우 두 번째 아이콘 노출
                        if (dog != null && cat != null) {
                            secondPetIcon = if (firstPet.kind == "DOG") {
                                painterResource(R.drawable.ic_32_cat_small)
                            } else {
                                painterResource(R.drawable.ic_32_dog_small)
                            }
                        }
                        // Names of 8 or more characters keep 6 plus "...": "Buttercup" becomes
                        // "Butter...". The count slot gets the number of other pets after a space,
                        // so three pets give " 2".
                        if (petName.length >= 8) {
                            petName = petName.substring(0, 6) + "..."
                        }
                        format(
                            R.string.taxi_pet_name_count,
                            context,
                            "pet_name" to petName,
                            "n" to " " + (lastUsedPets.size - 1)
                        ).toString().toStyledText(StyleDecorator.Color(AppTheme.colors.neutral1))
                    }
                }
                Card(
                    modifier = Modifier.fillMaxWidth().height(64.dp)
                        .clickable {
                            // The dialog flag is always false at this point after the previous
                            // composition reset it, so a click effectively opens the select
                            // dialog.
                            showPetSelectDialog = !showPetSelectDialog
                        }
                        .semantics(mergeDescendants = true) {}
                        .clearAndSetSemantics {
                            // The merged semantics replace the children's descriptions; a selected
                            // state is read with the "반려동물 " prefix before the names, while
                            // prompts are read as their plain text.
                            contentDescription = if (isPetSelected) "반려동물 " + petText else petText.toString()
                            role = Role.Button
                        },
                    shape = RoundedCornerShape(5.dp),
                    border = BorderStroke(1.dp, colorResource(R.color.neutral6)),
                    elevation = 0.dp
                ) {
                    Row(
                        modifier = Modifier.padding(start = 16.dp, end = 20.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Icons are drawn only when a selection exists, so the prompts show
                            // text alone.
                            if (!hidePetIcons) {
                                Row(
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Image(painter = firstPetIcon, contentDescription = "first_pet_icon")
                                    secondPetIcon?.let {
                                        Image(painter = it, contentDescription = "second_pet_icon")
                                    }
                                }
                            }
                            Text(
                                text = petText,
                                modifier = Modifier.padding(start = 8.dp).wrapContentWidth(),
                                color = AppTheme.colors.neutral1,
                                fontSize = 18.sp
                            )
                        }
                        Image(
                            painter = painterResource(R.drawable.ic_16_arrow_right),
                            contentDescription = "select_pets",
                            modifier = Modifier.wrapContentWidth().wrapContentHeight()
                        )
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
            }

            // Screen readers get the label and the current contact as one button description,
            // because the row clears its children's semantics.
            val passengerDescription =
                stringResource(R.string.taxi_appointed_reservation_passenger) + " " + selectedPhoneText
            Row(
                modifier = Modifier.fillMaxWidth().wrapContentHeight()
                    .padding(top = 20.dp, bottom = 20.dp)
                    .semantics(mergeDescendants = true) {}
                    .clearAndSetSemantics {
                        contentDescription = passengerDescription
                        role = Role.Button
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.taxi_appointed_reservation_passenger),
                    color = AppTheme.colors.neutral1,
                    fontSize = 16.sp
                )
                // Only this inner row is clickable; tapping it asks the host to change the
                // passenger contact.
                Row(
                    modifier = Modifier.wrapContentWidth().wrapContentHeight()
                        .clickable { onChangePassengerListener() },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = selectedPhoneText,
                        modifier = Modifier.padding(end = 4.dp).wrapContentWidth(),
                        color = AppTheme.colors.neutral2,
                        fontSize = 16.sp
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_16_arrow_right),
                        contentDescription = "select_phone_number",
                        modifier = Modifier.wrapContentWidth().wrapContentHeight()
                    )
                }
            }

            // The formatted capacity text fills "n" with maxPersons and is used for both the
            // caption and the spoken description.
            val maxPersonsText =
                format(R.string.taxi_appointed_reservation_max_persons, context, "n" to maxPersons).toString()
            // The spoken text joins the label, the capacity text and the current count, for
            // example a capacity of 4 with 2 riders.
            val passengerCountDescription =
                stringResource(R.string.taxi_appointed_reservation_number_of_passenger) + maxPersonsText +
                    " 중 " + passengerCount + " 명 탑승"
            Row(
                modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(top = 12.dp, bottom = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.wrapContentWidth().wrapContentHeight()
                        .semantics(mergeDescendants = true) {}
                        .clearAndSetSemantics {
                            contentDescription = passengerCountDescription
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.taxi_appointed_reservation_number_of_passenger),
                        color = AppTheme.colors.neutral1,
                        fontSize = 16.sp
                    )
                    // The capacity caption is drawn only when the bound is positive, but the
                    // spoken description above always includes it.
                    if (maxPersons > 0) {
                        Text(
                            text = maxPersonsText,
                            color = AppTheme.colors.neutral2,
                            fontSize = 14.sp
                        )
                    }
                }
                Card(
                    modifier = Modifier.wrapContentWidth().height(48.dp),
                    shape = RoundedCornerShape(5.dp),
                    border = BorderStroke(1.dp, colorResource(R.color.neutral6)),
                    elevation = 0.dp
                ) {
                    Row(
                        modifier = Modifier.padding(start = 19.dp, end = 18.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The minus button keeps the count at 1 or more: at 1 it shows the off
                        // icon and its click does nothing. Each decrement is written back to the
                        // taxi call view model.
                        Image(
                            painter = painterResource(
                                if (passengerCount > 1) R.drawable.ic_16_minus_blue else R.drawable.ic_16_minus_off
                            ),
                            contentDescription = "",
                            modifier = Modifier
                                .clickable {
                                    if (passengerCount > 1) {
                                        passengerCount -= 1
                                        taxiCallViewModel.ridingCount = passengerCount
                                    }
                                }
                                .semantics { role = Role.Button }
                        )
                        Text(
                            text = passengerCount.toString(),
                            modifier = Modifier.padding(start = 15.dp, end = 15.dp),
                            color = "#262D39".parseColorSafely(),
                            fontSize = 16.sp
                        )
                        // At or above the bound the plus button shows the off icon and its click
                        // raises the toast flag instead of counting; with maxPersons 4, a click at
                        // 4 shows the capacity toast. Below the bound it increments and writes the
                        // count back.
                        Image(
                            painter = painterResource(
                                if (passengerCount >= maxPersons) R.drawable.ic_16_plus_off else R.drawable.ic_16_plus_blue
                            ),
                            contentDescription = "",
                            modifier = Modifier
                                .clickable {
                                    if (passengerCount >= maxPersons) {
                                        maxPersonExceeded = true
                                    } else {
                                        passengerCount += 1
                                        taxiCallViewModel.ridingCount = passengerCount
                                    }
                                }
                                .semantics { role = Role.Button }
                        )
                    }
                }
            }

            Column(
                modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(top = 20.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = stringResource(R.string.taxi_appointed_reservation_reserve_request),
                    modifier = Modifier.semantics { heading() },
                    color = AppTheme.colors.neutral1,
                    fontSize = 16.sp
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Tapping the card asks the host to show the request input dialog; the entered
                // text returns through the taxi call view model's request value.
                Card(
                    modifier = Modifier.fillMaxWidth().height(56.dp)
                        .clickable { showDialog(ReservationIssue.REQUEST_INPUT) },
                    shape = RoundedCornerShape(5.dp),
                    border = BorderStroke(1.dp, "#14262D39".parseColorSafely()),
                    elevation = 0.dp
                ) {
                    // The column's description is the raw message, not the truncated text shown on
                    // screen.
                    Column(
                        modifier = Modifier.fillMaxWidth().fillMaxHeight()
                            .background(AppTheme.colors.bg2)
                            .semantics(mergeDescendants = true) {}
                            .clearAndSetSemantics {
                                contentDescription = requestMessage
                            },
                        verticalArrangement = Arrangement.Center
                    ) {
                        var textColor = AppTheme.colors.neutral2
                        // Messages longer than 12 characters show their first 12 plus "...",
                        // except the placeholder itself. A blank message shows the placeholder.
                        // Text that is not the placeholder uses neutral1.
                        val text = if (requestMessage.length > 12 && requestMessage != requestPlaceHolder) {
                            textColor = AppTheme.colors.neutral1
                            requestMessage.substring(0, 12) + "..."
                        } else if (requestMessage.trim().isBlank()) {
                            textColor = AppTheme.colors.neutral2
                            stringResource(R.string.taxi_appointed_reservation_pet_request_place_holder)
                        } else {
                            textColor = if (requestMessage ==
                                stringResource(R.string.taxi_appointed_reservation_pet_request_place_holder)
                            ) {
                                AppTheme.colors.neutral2
                            } else {
                                AppTheme.colors.neutral1
                            }
                            requestMessage
                        }
                        Text(
                            text = text,
                            modifier = Modifier.fillMaxWidth().fillMaxHeight()
                                .padding(start = 16.dp, top = 17.dp, end = 16.dp, bottom = 17.dp),
                            color = textColor,
                            fontSize = 16.sp
                        )
                    }
                }
            }
        }
        // An 8 dp band in the base background color separates this section from the content below.
        Divider(
            modifier = Modifier.height(8.dp),
            color = colorResource(R.color.base_background)
        )
    }
}
