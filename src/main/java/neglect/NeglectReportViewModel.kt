/*
 * Holds the state for reporting a neglected device: location, looked-up address, recognized device
 * code, photo files and the submission result. The location comes from a fine current-location
 * request or from setLocation, and either path then starts an address lookup. Each change of the
 * recognized code deletes the photos taken so far, from disk and from state. reportNeglect reads
 * the location, code, brand and photos from state and stores the call's async result in report.
 */
package neglect

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.RecognizeCodeResult
import com.brisavik.newbike.domain.model.SearchAddressResult
import com.brisavik.newbike.presentation.report.neglect.State
import app.plugin.di.BikeKoinHolder
import app.usecase5.GetCurrentLocation2
import app.usecase5.LocationInformationUseCase
import app.usecase5.ReportNeglectUseCase
import java.io.File

class NeglectReportViewModel(
    initState: State,
    private val getFineCurrentLocation: GetCurrentLocation2,
    private val getAddressFromLocation: LocationInformationUseCase,
    private val reportNeglectDevice: ReportNeglectUseCase
) : MavericksViewModel<State>(initState) {

    companion object Factory : MavericksViewModelFactory<NeglectReportViewModel, State> {
        override fun create(viewModelContext: ViewModelContext, state: State): NeglectReportViewModel {
            // The three use cases are resolved from the Koin container by parameter type.
            val koin = BikeKoinHolder.bikeKoinInstance.koin
            return NeglectReportViewModel(
                state,
                koin.get(),
                koin.get(),
                koin.get()
            )
        }
    }

    init {
        // Resolve the address once the current location has been obtained
        onAsync(State::currentLocationAsync) {
            // onAsync fires only on Success, so the reducer has already copied the location into
            // state before this lookup reads it.
            fetchSearchAddress(fromCurrentLocation = true)
        }
        // A newly recognized code invalidates the photos taken so far
        onEach(State::recognizeCodeResult) {
            clearPhotoFileList()
        }
    }

    private fun fetchSearchAddress(fromCurrentLocation: Boolean) {
        withState { state ->
            if (state.location != null && state.searchAddressResultAsync !is Loading) {
                suspend {
                    getAddressFromLocation.invoke(state.location)
                }.execute { async ->
                    copy(
                        searchAddressResultAsync = async,
                        searchAddressResult =
                        if (async is Success) {
                            val value = async.invoke()
                            SearchAddressResult(value.title, fromCurrentLocation)
                        } else searchAddressResult
                    )
                }
            }
        }
    }

    fun addPhotoFile(file: File) {
        withState { state ->
            setState {
                copy(photoFileList = state.photoFileList + listOf(file))
            }
        }
    }

    fun clearDeviceCode() {
        setState { copy(recognizeCodeResult = null) }
    }

    fun clearPhotoFileList() {
        withState { state ->
            state.photoFileList.forEach { file ->
                file.delete()
            }
            setState { copy(photoFileList = emptyList()) }
        }
    }

    fun deletePhotoFileAt(position: Int) {
        withState { state ->
            val mutable = state.photoFileList.toMutableList()
            // Positions outside 0 until size throw here; with [a, b, c] and position 1, b's file
            // is deleted and [a, c] remains.
            val removed = mutable.removeAt(position)
            removed.delete()
            setState { copy(photoFileList = mutable) }
        }
    }

    fun reportNeglect(content: String) {
        withState { state ->
            suspend {
                // Code, QR flag and brand are all null when no code has been recognized.
                val deviceCode = state.recognizeCodeResult?.device?.code
                val (photos, isQrCode) = state.photoFileList to state.recognizeCodeResult?.isQrCode
                // A missing location throws inside the suspend block, so the report ends as a
                // failed async.
                val location = requireNotNull(state.location)
                val brand = state.recognizeCodeResult?.device?.brand?.code
                reportNeglectDevice.invoke(
                    deviceCode,
                    content,
                    location,
                    photos,
                    isQrCode,
                    brand
                )
            }.execute { async ->
                copy(report = async)
            }
        }
    }

    fun requestCurrentLocation() {
        withState { state ->
            if (state.currentLocationAsync is Loading) return@withState

            suspend {
                getFineCurrentLocation.invoke()
            }.execute { async ->
                copy(
                    currentLocationAsync = async,
                    location = if (async is Success) async.invoke() else location
                )
            }
        }
    }

    fun setLocation(location: Location) {
        setState {
            copy(location = location)
        }
        // withState runs after the queued setState, so the lookup sees the new location.
        fetchSearchAddress(fromCurrentLocation = false)
    }

    fun setRecognizeCodeResult(recognizeCodeResult: RecognizeCodeResult?) {
        setState {
            // Any change here, including to null, triggers the onEach in init and deletes the
            // current photos.
            copy(recognizeCodeResult = recognizeCodeResult)
        }
    }
}
