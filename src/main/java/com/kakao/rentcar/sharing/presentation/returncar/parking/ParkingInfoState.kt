/*
 * Holds the Mavericks state for entering parking details when a car is returned. Fields marked
 * @PersistState are saved and restored with the screen's saved state. The visibility and enable
 * flags are plain vals, so each copy of the state recomputes them. Together they enforce an order:
 * choose an area, add a photo, pick a floor for floored areas, then write detail text.
 */
package com.kakao.rentcar.sharing.presentation.returncar.parking

import android.net.Uri
import returncar.ReturnCarArgs
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized

data class ParkingInfoState(
    val bookingId: String,
    @PersistState
    val tempAlteLioUri: Uri? = null,
    @PersistState
    val alteLioUri: Uri? = null,
    @PersistState
    val selectedParkingArea: ParkingArea? = null,
    @PersistState
    val selectedParkingFloor: ParkingFloor? = null,
    @PersistState
    val parkingDetailMessage: String? = null,
    val parkingAreas: List<ParkingArea> = listOf(),
    val parkingFloors: List<ParkingFloor> = listOf(),
    val uploadPhotoAsync: Async<String> = Uninitialized,
) : MavericksState {

    /**
     * Builds the initial state from the arguments, taking only bookingId and leaving every other
     * field at its default.
     */
    constructor(args: ReturnCarArgs) : this(args.bookingId)

    /**
     * A null area yields false through the == true comparison, as do the flags below.
     */
    val isSelectedMechanicalParkingArea = selectedParkingArea?.isMechanical() == true
    private val etcAreaSelected = selectedParkingArea?.isEtc() == true
    private val areaHasFloor = selectedParkingArea?.hasFloor() == true
    private val floorSelected = selectedParkingFloor != null
    /**
     * Null and "" count as no message, but whitespace such as " " counts as one.
     */
    private val hasDetailMessage = parkingDetailMessage.isNullOrEmpty().not()
    /**
     * Only alteLioUri counts here; tempAlteLioUri plays no part in any flag.
     */
    private val hasAlteLio = alteLioUri != null

    /**
     * A mechanical area never shows the photo section.
     */
    val isShowAlteLioSection = etcAreaSelected || areaHasFloor
    val isShowParkingFloorSection = areaHasFloor && hasAlteLio
    /**
     * With ABOVE_GROUND and a photo but no floor this is false; picking a floor makes it true.
     */
    val isShowDetailInfoSection =
        (etcAreaSelected && hasAlteLio) || (areaHasFloor && hasAlteLio && floorSelected)
    /**
     * A mechanical area enables the button at once. ETC with a photo and message "B" enables it,
     * but ETC without a photo does not.
     */
    val isEnableBottomButton =
        isSelectedMechanicalParkingArea ||
            (etcAreaSelected && hasDetailMessage && hasAlteLio) ||
            (areaHasFloor && floorSelected && hasDetailMessage && hasAlteLio)

    /**
     * True only while the upload is Loading; Uninitialized, Success and Fail all give false.
     */
    val isLoading = uploadPhotoAsync is Loading
}
