package com.kakao.bike.presentation.screen.report.reportbroken

import app.usecase5.ReportBrokenUseCase
import com.brisavik.newbike.vertical.BikeKoinComponent
import com.kakao.bike.common.model.DevicePartItem
import com.kakao.bike.usecase.BikeTripApi
import com.kakao.bike.usecase.GetTripUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.component.get
import repository2.LocationService
import repository2.ReportService
import retrofit2.Retrofit
import timber.log.Timber
import java.io.File

/**
 * Presenter of the broken-bike report screen: lists the reportable device parts from the service
 * properties, takes the bike number from the trip when a trip is given, and sends the report with
 * its photos through the bike report use case.
 */
class ReportBrokenPresenter : BikeKoinComponent {

    private val tripApi: BikeTripApi by lazy { get<Retrofit>().create(BikeTripApi::class.java) }
    private val reportBrokenUseCase by lazy { ReportBrokenUseCase(get<ReportService>(), get<LocationService>()) }

    private val disposables = CompositeDisposable()
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var view: ReportBrokenView? = null

    private var tripId: Long? = null

    /** Whether the bike number came from a QR scan (true) or was typed in (false). */
    private var isQrcode = true

    fun onAttach(view: ReportBrokenView) {
        this.view = view
        disposables.add(
            tripApi.getProperties()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ properties ->
                    this.view?.setDeviceParts(properties.report_device_parts)
                }, { Timber.e(it) })
        )
    }

    fun onDetach() {
        disposables.clear()
        scope.cancel()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        view = null
    }

    fun setTripId(tripId: Long) {
        this.tripId = tripId
        disposables.add(
            GetTripUseCase()(tripId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ trip ->
                    view?.setDeviceCodeFromTrip(trip.device.code)
                }, { Timber.e(it) })
        )
    }

    fun setQrcode(qrcode: Boolean) {
        isQrcode = qrcode
    }

    /** Sends the report of the checked parts; the screen closes once it is accepted. */
    fun reportBroken(deviceCode: String, description: String, devicePart: List<DevicePartItem>, photoFiles: List<File>) {
        val partIds = devicePart.filter { it.isChecked }.map { it.devicePart.id }
        val trip = tripId
        view?.showLoading()
        scope.launch {
            try {
                if (trip != null) {
                    reportBrokenUseCase(trip.toString(), description, partIds, photoFiles)
                } else {
                    reportBrokenUseCase(deviceCode, description, partIds, photoFiles, isQrcode, null)
                }
                view?.hideLoading()
                view?.reportFinish()
            } catch (e: Exception) {
                Timber.e(e)
                view?.hideLoading()
            }
        }
    }
}
