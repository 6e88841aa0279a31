/*
 * Holds the parking-info screen state. On creation it fills the area and floor option lists, and
 * it then records the user's chosen area and floor, the detail message and the photo URIs through
 * setState. Uploading first fetches an upload URL for the booking and then sends the confirmed
 * photo to it, with progress and outcome kept in uploadPhotoAsync. The factory resolves both use
 * cases from Koin by type.
 */
package com.kakao.rentcar.sharing.presentation.returncar.parking

import android.net.Uri
import app.concurrency.BaseViewModel
import app.rental.launch.KoinStarter
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import usecase.PhotoUploadUrlUseCase
import usecase.UploadPhotoUseCase

class ParkingInfoViewModel(
    initialState: ParkingInfoState,
    private val getPhotoUploadUrl: PhotoUploadUrlUseCase,
    private val uploadPhotos: UploadPhotoUseCase
) : BaseViewModel<ParkingInfoState>(initialState) {

    init {
        loadParkingOptions()
    }

    private fun loadParkingOptions() {
        setState {
            copy(parkingAreas = ParkingArea.areas, parkingFloors = ParkingFloor.getFloors())
        }
    }

    fun onClickParkingArea(selectedParkingArea: ParkingArea) {
        setState { copy(selectedParkingArea = selectedParkingArea) }
    }

    fun onClickParkingFloor(selectedParkingFloor: ParkingFloor) {
        setState { copy(selectedParkingFloor = selectedParkingFloor) }
    }

    /**
     * Does nothing while an earlier upload is Loading or when no confirmed photo is set; the state
     * is read once, so a URI changed later does not affect a running upload.
     */
    fun requestUploadPhoto() = withState { state ->
        // no double request
        if (state.uploadPhotoAsync is Loading) return@withState

        // Only the confirmed photo is sent; tempAlteLioUri is not uploaded here.
        val uri = state.alteLioUri ?: return@withState
        // The URL lookup has to finish before the upload, because the upload needs that URL; an
        // exception from either step is stored in uploadPhotoAsync as Fail by execute.
        suspend {
            val uploadUrl = getPhotoUploadUrl(state.bookingId)
            uploadPhotos(uri, uploadUrl)
        }.execute { copy(uploadPhotoAsync = it) }
    }

    fun updateParkingDetailMessage(parkingDetailMessage: String) {
        setState { copy(parkingDetailMessage = parkingDetailMessage) }
    }

    fun updateAlteLioUri(alteLioUri: Uri) {
        setState { copy(alteLioUri = alteLioUri) }
    }

    fun setTempAlteLioUri(uri: Uri?) {
        setState { copy(tempAlteLioUri = uri) }
    }

    companion object : MavericksViewModelFactory<ParkingInfoViewModel, ParkingInfoState> {
        override fun create(viewModelContext: ViewModelContext, state: ParkingInfoState): ParkingInfoViewModel {
            val koin = KoinStarter.instance.koin
            return ParkingInfoViewModel(
                state,
                koin.get(),
                koin.get()
            )
        }
    }
}
