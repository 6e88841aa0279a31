/*
 * Mavericks view model for reporting a broken device, holding its progress in one shared State. On
 * creation it fetches the serviceable brands; once they arrive it resolves the device given at
 * start, or flags that a code must be recognized. A successful device lookup chooses which parts
 * list to load. The user then toggles parts and attaches photos, and reportBroken sends them with
 * the recognized device. Photo files are deleted from disk when the list is cleared, an item is
 * removed, or the view model is cleared.
 */
package ixvolin

import android.net.Uri
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.DevicePart
import com.brisavik.newbike.domain.model.RecognizeCodeResult
import com.brisavik.newbike.presentation.report.broken.State
import app.plugin.di.BikeKoinHolder
import java.io.File
import app.usecase5.BrandListUseCase
import app.usecase5.DeviceInfoUseCase
import app.usecase5.DevicePartListUseCase
import app.usecase5.KickboardDevicePartsUseCase
import app.usecase5.ReportBrokenUseCase

class IxvoLinViewModel(
    initState: State,
    private val getBikeDeviceParts: DevicePartListUseCase,
    private val getKickboardDeviceParts: KickboardDevicePartsUseCase,
    private val reportBrokenDevice: ReportBrokenUseCase,
    private val getDeviceInformation: DeviceInfoUseCase,
    private val getServiceableBrands: BrandListUseCase,
) : MavericksViewModel<State>(initState) {

    /**
     * Builds the view model by pulling each use case from the root scope of the Koin instance held
     * by BikeKoinHolder, so that instance must be started before the first create call.
     */
    companion object: MavericksViewModelFactory<IxvoLinViewModel, State> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: State
        ): IxvoLinViewModel {
            val bikeKoinInstance = BikeKoinHolder.bikeKoinInstance.koin
            return IxvoLinViewModel(
                initState = state,
                getBikeDeviceParts = bikeKoinInstance.scopeRegistry.rootScope.get(DevicePartListUseCase::class, null, null),
                getKickboardDeviceParts = bikeKoinInstance.scopeRegistry.rootScope.get(KickboardDevicePartsUseCase::class, null, null),
                reportBrokenDevice = bikeKoinInstance.scopeRegistry.rootScope.get(ReportBrokenUseCase::class, null, null),
                getDeviceInformation = bikeKoinInstance.scopeRegistry.rootScope.get(DeviceInfoUseCase::class, null, null),
                getServiceableBrands = bikeKoinInstance.scopeRegistry.rootScope.get(BrandListUseCase::class, null, null)
            )
        }
    }

    /**
     * Both onAsync subscriptions are registered before the brand fetch starts.
     */
    init {
        // Once the brand list is loaded, load the device passed in at start, if any
        onAsync(State::brandListAsync, onSuccess = {
            withState {state ->
                with(state.initDeviceInformation) {
                    // A full Brand object takes priority; a bare brandCode is only tried when
                    // brand is null.
                    if (brand != null && deviceCode != null) {
                        loadDeviceInformation(deviceCode, brand, false)
                        return@withState
                    }
                    if (brandCode != null && deviceCode != null) {
                        selectBrandAndLoad(deviceCode, brandCode, false)
                        return@withState
                    }

                    // Neither a brand with a device code nor a brand code with a device code was
                    // given, so the screen must ask for a code.
                    setState {
                        copy(requireRecognizeCode = true)
                    }
                }
            }
        }, onFail = {
            setState {
                copy(requireRecognizeCode = true)
            }
        }
        )

        // Every successful lookup from loadDeviceInformation passes through
        // setRecognizeCodeResult, which loads the matching parts list.
        onAsync(State::recognizeCodeResultAsync, onSuccess = {
            setRecognizeCodeResult(it)
        })

        suspend {
            getServiceableBrands()
        }.execute {
            copy(brandListAsync = it)
        }
    }

    private fun loadBikeDeviceParts() {
        suspend {
            getBikeDeviceParts()
        }.execute {
            (if (it is Success) copy(devicePartList = it()) else this).copy(devicePartListAsync = it)
        }
    }

    internal fun loadDeviceInformation(deviceCode: String, tagetBrand: Brand, isQrCode: Boolean) {
        suspend {
            getDeviceInformation(deviceCode, isQrCode, tagetBrand)
        }.execute {
            (if (it is Success) copy(recognizeCodeResult = it()) else this).copy(recognizeCodeResultAsync = it)
        }
    }

    internal fun selectBrandAndLoad(
        deviceCode: String,
        brandCode: String,
        isQrCode: Boolean
    ) {
        // Does nothing if the brand list is not loaded yet or no brand matches.
        withState { state ->
            val brandList = state.brandListAsync.invoke()
            if (brandList != null) {
                // Only the requested code is uppercased, so "abc" matches a brand coded "ABC" but
                // never one stored as "abc".
                val foundTagetBrand = brandList.find { it.code == brandCode.uppercase() }
                if (foundTagetBrand != null) {
                    loadDeviceInformation(deviceCode, foundTagetBrand, isQrCode)
                }
            }
        }
    }

    private fun loadKickboardDeviceParts() {
        suspend {
            getKickboardDeviceParts()
        }.execute {
            (if (it is Success) copy(devicePartList = it()) else this).copy(devicePartListAsync = it)
        }
    }

    /**
     * The new list is built from the state read by withState, with the file appended at the end.
     */
    fun addPhotoFile(file: File) = withState {
        setState { copy(photoFileList = it.photoFileList + listOf(file)) }
    }

    fun clearPhotoFileList() = withState { state ->
        state.photoFileList.forEach { it.delete() }
        setState { copy(photoFileList = emptyList()) }
    }

    fun clearReport() = setState { copy(report = Uninitialized) }

    fun clearSelectedInfo() {
        clearPhotoFileList()
        setState { copy(selectedDevicePartList = emptyList()) }
    }

    fun deletePhotoFileAt(position: Int) = withState {
        val matableList = it.photoFileList.toMutableList()
        // Throws IndexOutOfBoundsException for a position outside the list; the removed file is
        // deleted from disk.
        matableList.removeAt(position).delete()
        setState { copy(photoFileList = matableList) }
    }

    public override fun onCleared() {
        super.onCleared()
        // Photos never sent are not left on disk after the screen goes away.
        withState {state ->
            state.photoFileList.forEach { it.delete() }
        }
    }

    /**
     * Toggles membership: a part already selected is removed, any other part is added.
     */
    fun onDevicePartClick(devicePart: DevicePart) = withState { state ->
        if (state.selectedDevicePartList.contains(devicePart)) {
            setState { copy(selectedDevicePartList = selectedDevicePartList - devicePart) }
        } else {
            setState { copy(selectedDevicePartList = selectedDevicePartList + devicePart) }
        }
    }

    fun reportBroken(devCode: String? = null, content: String) = withState { state ->
        val recognizeCodeResult = state.recognizeCodeResult ?: return@withState
        suspend {
            // With an explicit devCode the code counts as typed (not a QR code) and no brand code is
            // passed.
            if (devCode != null) {
                reportBrokenDevice(
                    devCode,
                    content,
                    state.selectedDevicePartList.map { it.id }.sorted(),
                    state.photoFileList,
                    false,
                    null
                )
            }
            else {
                reportBrokenDevice(
                    deviceCode = recognizeCodeResult.device.code,
                    content = content,
                    devicePartIds = state.selectedDevicePartList.map { it.id }.sorted(),
                    imageFileList = state.photoFileList,
                    isQrcode = recognizeCodeResult.isQrCode,
                    partner = recognizeCodeResult.device.brand.code
                )
            }
        }.execute {
            // report carries the request's async state, and clearReport resets it to
            // Uninitialized.
            copy(report = it)
        }
    }

    fun setOutputUri(uri: Uri?) {
        setState {
            copy(outputUri = uri)
        }
    }

    fun setRecognizeCodeResult(recognizeCodeResult: RecognizeCodeResult) {
        // Only the brand code compared here loads bike parts; every other brand code loads
        // kickboard parts.
        if (recognizeCodeResult.device.brand.code == "KAKAO") {
            loadBikeDeviceParts()
        } else {
            loadKickboardDeviceParts()
        }
        // Stores the result directly, so a call from outside the lookup path also updates state.
        setState { copy(recognizeCodeResult = recognizeCodeResult) }
    }
}
