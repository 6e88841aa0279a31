package com.kakao.parking.presentation.parkinglot

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.parking3.ParkingManager
import app.parking4.ParkingShareGatewayImpl
import app.runtime.AppRuntime
import com.kakao.parking.AppContextHolder
import com.kakao.parking.ParkingPlugin
import com.kakao.parking.api.ParkingLotDetailApi
import com.kakao.parking.api.model.ParkingLot
import com.kakao.taxi.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The view model of the parking lot detail screen: it loads the lot of the id it is given, and
 * copies its address, starts the route guidance to it or shares it on the messenger.
 */
class ParkingLotDetailViewModel : ViewModel() {

    private val api: ParkingLotDetailApi by lazy { ParkingManager.delegate.retrofit.create(ParkingLotDetailApi::class.java) }

    private val parkingLot = MutableLiveData<ParkingLot>()

    private val _loadingViewCommand = MutableLiveData<Boolean>()

    /** True while the lot loads. */
    val loadingViewCommand: LiveData<Boolean> = _loadingViewCommand

    private val _errorViewCommand = MutableLiveData<Pair<Any?, Any?>>()

    /** The title and message of an error (each a text or a string resource id). */
    val errorViewCommand: LiveData<Pair<Any?, Any?>> = _errorViewCommand

    /** The lot shown, once it has loaded. */
    fun parkingLot(): LiveData<ParkingLot> = parkingLot

    fun setParkingLotId(parkingLotId: String) {
        viewModelScope.launch {
            _loadingViewCommand.value = true
            try {
                parkingLot.value = api.getParkingLot(parkingLotId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "parking lot $parkingLotId")
                _errorViewCommand.value = R.string.base_error_common_main to (e.message ?: R.string.base_error_common_sub)
            } finally {
                _loadingViewCommand.value = false
            }
        }
    }

    /** Puts the lot's address on the clipboard. */
    fun copyAddress() {
        val address = parkingLot.value?.address ?: return
        val context = AppContextHolder.getApplicationContext()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText("address", address))
    }

    /** Opens the route guidance to the lot (the route screen takes x/y in KATEC). */
    fun goToNavi() {
        val lot = parkingLot.value ?: return
        val point = AppRuntime.delegate.location.wgs84ToKatec(lot.coord.lat, lot.coord.lng)
        AppRuntime.delegate.screen.showRouteActivity(
            AppContextHolder.getApplicationContext(),
            ParkingPlugin.PRODUCT_CODE,
            point.x,
            point.y,
            lot.id,
            lot.name,
            lot.address
        )
    }

    /** Shares the lot on the messenger with the parking share template. */
    fun shareKakaoTalk(activity: Activity) {
        val lot = parkingLot.value ?: return
        val sharer = ParkingShareGatewayImpl()
        sharer.share(activity, sharer.templateIdSharePoi, lot.id, lot.name, PLACE_TYPE_PARKING_LOT)
    }

    private companion object {
        const val PLACE_TYPE_PARKING_LOT = "PARKING_LOT"
    }
}
