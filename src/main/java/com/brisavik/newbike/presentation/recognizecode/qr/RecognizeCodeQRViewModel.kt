package com.brisavik.newbike.presentation.recognizecode.qr

import android.net.Uri
import app.plugin.di.BikeKoinHolder
import app.usecase5.BrandListUseCase
import app.usecase5.RecognizeCodeUseCase
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.brisavik.newbike.vertical.BikeException

/**
 * The QR step of a device report: loads the serviceable brands (also used for manual entry) and
 * recognizes the device of a scanned QR url.
 */
class RecognizeCodeQRViewModel(
    initState: State,
    private val getServiceableBrands: BrandListUseCase,
    private val validateExistDevice: RecognizeCodeUseCase,
) : MavericksViewModel<State>(initState) {

    fun requestServiceableBrands() {
        suspend {
            getServiceableBrands()
        }.execute {
            copy(serviceableBrands = it)
        }
    }

    /**
     * The QR host picks the brand among the loaded ones, and the brand's own query parameter holds
     * the device id (prefix and suffix removed), as the authentication QR does. No match, or no id,
     * fails with InvalidQRException.
     */
    fun validateQr(url: String) = withState { state ->
        suspend {
            val uri = Uri.parse(url)
            val brand = state.serviceableBrands()?.firstOrNull { it.qrHost == uri.host }
                ?: throw BikeException.InvalidQRException
            val id = uri.getQueryParameter(brand.qrDeviceIdParameter)
                ?.removePrefix(brand.prefix ?: "")
                ?.removeSuffix(brand.suffix ?: "")
                ?: throw BikeException.InvalidQRException
            validateExistDevice(code = id, isQrCode = true, brand = brand)
        }.execute {
            copy(validateResult = it)
        }
    }

    companion object : MavericksViewModelFactory<RecognizeCodeQRViewModel, State> {
        override fun create(viewModelContext: ViewModelContext, state: State): RecognizeCodeQRViewModel {
            // Dependencies come from the root scope of the bike Koin instance, as for
            // EnterCodeViewModel.
            val scope = BikeKoinHolder.bikeKoinInstance.koin
            return RecognizeCodeQRViewModel(
                initState = state,
                getServiceableBrands = scope.scopeRegistry.rootScope.get(),
                validateExistDevice = scope.scopeRegistry.rootScope.get(),
            )
        }
    }
}
