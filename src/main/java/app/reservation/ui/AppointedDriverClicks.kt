/*
 * Click handlers of the appointed-driver chooser. They pick one row from the recommended groups,
 * the driving history or a scanned code, and then confirm it. The three row clicks share choose,
 * which toggles the choice in TaxiCallViewModel and copies it into the screen's holders; each
 * click then stores or clears its own chosen object. The confirm click hands the held object to
 * the listener and resets the flags, so a row click must come first: with nothing held, confirm
 * only logs and returns.
 */
package app.reservation.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.reservation.RideState
import app.taxi.call.AppointedReservationDriverViewModel
import app.taxi.payment.TaxiCallViewModel
import app.taxi.tiara.CallEventLogger
import com.kakao.taxi.model.AppointedReservationDriver
import com.kakao.taxi.model.AppointedReservationDriverGroup
import com.kakao.taxi.model.AppointedReservationQRCodeData
import com.kakao.taxi.model.RideItem

/** The search field of the driver choice: logged, then the search opens. */
internal fun AppointedDriverSearchClick(
    screenName: String,
    viewModel: AppointedReservationDriverViewModel,
    navigationSearchLayoutClick: () -> Unit,
) {
    CallEventLogger.addNewTiaraEvent(sectionName = "택시", actionName = "${screenName}_검색클릭")
    navigationSearchLayoutClick()
}

/**
 * Chooses a row of one list, or un-chooses it when tapped again. The choice lives in the call view
 * model (the screen copies it back at each composition); only one list holds the choice at a time.
 */
private fun choose(
    taxiHomeViewModel: TaxiCallViewModel,
    id: Int,
    fromRecommend: Boolean,
    fromHistory: Boolean,
    fromQRScan: Boolean,
    selectedId: MutableIntState,
    isSelectedFromRecommend: MutableState<Boolean>,
    isSelectedFromHistory: MutableState<Boolean>,
    isSelectedFromQRScan: MutableState<Boolean>,
    showCallNextBtn: MutableState<Boolean>,
): Boolean {
    // A row counts as the same only when both the id and the source list match. Driver 5 from
    // history and group 5 from recommendations are different rows.
    val sameRow = taxiHomeViewModel.selectedId == id &&
        taxiHomeViewModel.isSelectedFromRecommend == fromRecommend &&
        taxiHomeViewModel.isSelectedFromHistory == fromHistory &&
        taxiHomeViewModel.isSelectedFromQRScan == fromQRScan
    val chosen = !sameRow
    // Zero stands for no choice. Un-choosing also clears every source flag below, since each flag
    // is ANDed with chosen.
    taxiHomeViewModel.selectedId = if (chosen) id else 0
    taxiHomeViewModel.isSelectedFromRecommend = chosen && fromRecommend
    taxiHomeViewModel.isSelectedFromHistory = chosen && fromHistory
    taxiHomeViewModel.isSelectedFromQRScan = chosen && fromQRScan
    // The view model is written first and the screen holders are copied from it, so both agree
    // even when the holders were stale.
    selectedId.intValue = taxiHomeViewModel.selectedId
    isSelectedFromRecommend.value = taxiHomeViewModel.isSelectedFromRecommend
    isSelectedFromHistory.value = taxiHomeViewModel.isSelectedFromHistory
    isSelectedFromQRScan.value = taxiHomeViewModel.isSelectedFromQRScan
    showCallNextBtn.value = chosen
    return chosen
}

internal fun AppointedDriverGroupClick(
    taxiHomeViewModel: TaxiCallViewModel,
    selectedId: MutableIntState,
    isSelectedFromRecommend: MutableState<Boolean>,
    isSelectedFromHistory: MutableState<Boolean>,
    isSelectedFromQRScan: MutableState<Boolean>,
    selectedGroup: MutableState<AppointedReservationDriverGroup?>,
    showCallNextBtn: MutableState<Boolean>,
    isItemSelected: MutableState<Boolean>,
    isItemChanged: MutableState<Boolean>,
    clickedGroup: AppointedReservationDriverGroup,
) {
    // Read first, because isItemSelected is overwritten at the end of this function.
    val hadChoice = isItemSelected.value
    val chosen = choose(taxiHomeViewModel, clickedGroup.id, true, false, false, selectedId,
        isSelectedFromRecommend, isSelectedFromHistory, isSelectedFromQRScan, showCallNextBtn)
    selectedGroup.value = clickedGroup.takeIf { chosen }
    // Changed means a choice existed and a row is still chosen. With group 3 chosen, tapping group
    // 4 gives true; tapping group 3 again un-chooses it and gives false.
    isItemChanged.value = hadChoice && chosen
    isItemSelected.value = chosen
}

internal fun AppointedDriverHistoryClick(
    taxiHomeViewModel: TaxiCallViewModel,
    selectedId: MutableIntState,
    isSelectedFromRecommend: MutableState<Boolean>,
    isSelectedFromHistory: MutableState<Boolean>,
    isSelectedFromQRScan: MutableState<Boolean>,
    selectedDriver: MutableState<AppointedReservationDriver?>,
    showCallNextBtn: MutableState<Boolean>,
    isItemSelected: MutableState<Boolean>,
    isItemChanged: MutableState<Boolean>,
    clickedDriver: AppointedReservationDriver,
) {
    val hadChoice = isItemSelected.value
    val chosen = choose(taxiHomeViewModel, clickedDriver.id, false, true, false, selectedId,
        isSelectedFromRecommend, isSelectedFromHistory, isSelectedFromQRScan, showCallNextBtn)
    selectedDriver.value = clickedDriver.takeIf { chosen }
    isItemChanged.value = hadChoice && chosen
    isItemSelected.value = chosen
}

internal fun AppointedDriverQRClick(
    taxiHomeViewModel: TaxiCallViewModel,
    selectedId: MutableIntState,
    isSelectedFromRecommend: MutableState<Boolean>,
    isSelectedFromHistory: MutableState<Boolean>,
    isSelectedFromQRScan: MutableState<Boolean>,
    selectedQRCodeData: MutableState<AppointedReservationQRCodeData?>,
    showCallNextBtn: MutableState<Boolean>,
    clickedQRCodeData: AppointedReservationQRCodeData,
) {
    // A code that names a driver goes by the driver's id, and otherwise by its group's id. With
    // neither, the click is ignored and no state changes.
    val id = clickedQRCodeData.driver?.id ?: clickedQRCodeData.group?.id ?: return
    val chosen = choose(taxiHomeViewModel, id, false, false, true, selectedId,
        isSelectedFromRecommend, isSelectedFromHistory, isSelectedFromQRScan, showCallNextBtn)
    // The scanned code is kept whole, since confirm hands on its driver, group and type.
    selectedQRCodeData.value = clickedQRCodeData.takeIf { chosen }
}

/**
 * Hands the chosen row to the screen: the list the choice was made in decides which of driver,
 * group or scanned code goes on, with its kind ("DRIVER", "DRIVER_GROUP" or the code's type).
 * Without a ride item there is nothing to reserve.
 */
internal fun AppointedDriverConfirmClick(
    screenName: String,
    viewModel: AppointedReservationDriverViewModel,
    onSelectedItemListener: (RideItem, AppointedReservationDriver?, AppointedReservationDriverGroup?, AppointedReservationQRCodeData?, String) -> Unit,
    state: RideState.AppointedReservationDriverSearchWithScroll,
    isItemSelected: MutableState<Boolean>,
    isItemChanged: MutableState<Boolean>,
    selectedDriver: MutableState<AppointedReservationDriver?>,
    selectedGroup: MutableState<AppointedReservationDriverGroup?>,
    selectedQRCodeData: MutableState<AppointedReservationQRCodeData?>,
) {
    // Checked before logging, so without a ride item the confirm is neither logged nor acted on.
    val rideItem = state.rideItem ?: return
    CallEventLogger.addNewTiaraEvent(sectionName = "택시", actionName = "${screenName}_선택완료")
    val qrCodeData = selectedQRCodeData.value
    val driver = selectedDriver.value
    val group = selectedGroup.value
    // A held scanned code wins over a held driver, and a driver wins over a group. A scanned code
    // passes its own driver and group, either of which may be null.
    when {
        qrCodeData != null -> onSelectedItemListener(rideItem, qrCodeData.driver, qrCodeData.group, qrCodeData, qrCodeData.type)
        driver != null -> onSelectedItemListener(rideItem, driver, null, null, "DRIVER")
        group != null -> onSelectedItemListener(rideItem, null, group, null, "DRIVER_GROUP")
        else -> return
    }
    // Reached only after the listener has run. The flags are reset and initDispatchPools is
    // called, while the chosen objects stay in their holders.
    isItemSelected.value = false
    isItemChanged.value = false
    viewModel.initDispatchPools()
}
