package com.kakao.bike.presentation.screen.receipt

import android.app.Activity
import android.content.Intent
import app.config.ServerUrls
import app.koin.KoinManager
import com.kakao.bike.model.api.RatingRequest
import com.kakao.bike.model.api.Trip
import com.kakao.bike.usecase.BikeTripApi
import com.kakao.bike.usecase.ClearTripUseCase
import com.brisavik.newbike.vertical.BikeKoinComponent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.get
import retrofit2.Retrofit
import timber.log.Timber

/**
 * Presenter of the trip receipt screen: loads the record of the ended trip, the end-of-trip banner
 * of its region and, when the trip is not rated yet, asks the rider for a rating.
 */
class ReceiptPresenter : BikeKoinComponent {

    private val retrofit: Retrofit by lazy { get<Retrofit>() }
    private val receiptApi: ReceiptApi by lazy { retrofit.create(ReceiptApi::class.java) }
    private val tripApi: BikeTripApi by lazy { retrofit.create(BikeTripApi::class.java) }

    private val disposables = CompositeDisposable()
    private var view: ReceiptView? = null

    /** Id of the trip shown, or -1 before loadReceipt. */
    var tripId: Long = -1L
        private set

    fun onAttach(view: ReceiptView) {
        this.view = view
    }

    fun onDetach() {
        disposables.clear()
        view = null
    }

    fun loadReceipt(tripId: Long) {
        this.tripId = tripId
        // A missing id (-1) loads nothing and leaves the screen as laid out.
        if (tripId <= 0) return
        view?.showLoading()
        disposables.add(
            receiptApi.getTripRecord(tripId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view?.hideLoading() }
                .subscribe({ record ->
                    // The trip has ended: it is no longer the trip in use.
                    ClearTripUseCase()(tripId).onErrorComplete().subscribe()
                    view?.setTripRecord(record)
                    loadBanner(record)
                    if (record.is_complete_rating != true) {
                        view?.showRating({ point -> sendRating(tripId, point) }, record.assigned_region_id)
                    }
                }, { Timber.e(it) })
        )
    }

    /** Shows the first end-of-trip banner of the properties, with the trip's region in its link. */
    private fun loadBanner(record: Trip.Record) {
        disposables.add(
            tripApi.getProperties()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ properties ->
                    properties.trip_end_banners.firstOrNull()
                        ?.mappingLandingUrl(record.assigned_region_id.toLong())
                        ?.let { view?.setBanner(it) }
                }, { Timber.e(it) })
        )
    }

    private fun sendRating(tripId: Long, point: Float) {
        disposables.add(
            receiptApi.postRating(tripId, RatingRequest(point))
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Timber.e(it) })
        )
    }

    /** Shares the receipt message through the system share sheet, titled with the share button text. */
    fun onShareClicked(sendMessage: String, shareButton: String, activity: Activity) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, sendMessage)
        activity.startActivity(Intent.createChooser(send, shareButton))
    }

    /** Accidents are reported to the customer center. */
    fun onCallCenterButtonClicked() {
        view?.gotoActionView(KoinManager.koin.get<ServerUrls>().customerCenter.toString())
    }

    fun onMenuHomeClicked() {
        view?.gotoHome()
    }
}
