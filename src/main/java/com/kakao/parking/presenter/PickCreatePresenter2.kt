/*
 * Gathers what the auto pass apply screen needs and sends the combined pass registration and pick
 * request. loadParkingInOutLog must run first: it stores the log and fills duplicated and
 * paymentMethod, which apply and the apply button read. changeAgree and the load each recompute
 * the apply button from agreed, duplicated and the stored log. All requests run on one main-thread
 * supervisor scope, which onDetach cancels when it drops the view.
 */
package com.kakao.parking.presenter

import app.api.user.AgreementApi as UserAgreementApi
import app.parking.request.RegisterPassAndCreatePickRequest
import app.parking3.ParkingManager
import app.paymentmethod.repository.LastPaymentMethodCache
import app.runtime.AppRuntime
import com.kakao.parking.ParkingPlugin
import com.kakao.parking.api.model.ParkingInOutLog
import com.kakao.t.plugin.payment.OfflinePaymentMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import parking.garrivex.ParkingPassApi
import parkingpass.ParkingPassInfoApi
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import payment4.getDefaultImageResId
import retrofit2.HttpException
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Drives the auto pass (on-site plus) apply screen: the car of the in/out log, whether it already
 * holds a pass, the terms agreement, the payment it pays with, and the pass registered together
 * with its pick once the user applies.
 */
class PickCreatePresenter2 : KoinComponent {

    private val parkingPassApi: ParkingPassApi by inject()
    private val paymentCache: LastPaymentMethodCache by inject()
    /**
     * Limits which cached payment methods count as usable for this product, both when loading and
     * when applying.
     */
    private val permittedPaymentTypes: Array<PaymentMethodType2> by inject()
    /**
     * Built lazily from the shared Retrofit, so the delegate is read on first use and not at
     * construction.
     */
    private val passInfoApi: ParkingPassInfoApi by lazy { ParkingManager.delegate.retrofit.create(ParkingPassInfoApi::class.java) }
    private val userAgreementApi: UserAgreementApi by lazy { ParkingManager.delegate.retrofit.create(UserAgreementApi::class.java) }

    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and Dispatchers.Main lets
     * results go straight to the view.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private var view: PickCreateView2? = null

    private var parkingInOutLog: ParkingInOutLog? = null
    private var paymentMethod: PaymentMethod2? = null
    private var agreed = false
    /**
     * True when the user's auto pass registrations already include this car; such a car cannot
     * apply again.
     */
    private var duplicated = false

    fun onAttach(view: PickCreateView2) {
        this.view = view
    }

    fun onDetach() {
        view = null
        scope.cancel()
    }

    /**
     * Shows the car of [log], asks for the terms where the user has not agreed to all of them,
     * tells whether the car already holds a pass, and loads the payment last used (or asks for one).
     */
    fun loadParkingInOutLog(log: ParkingInOutLog?, fromPush: Boolean) {
        Timber.i("loadParkingInOutLog ${log?.id} fromPush:$fromPush")
        // Without a log nothing is stored, so this call never enables the apply button.
        log ?: return
        parkingInOutLog = log
        // The car number is shown at once, before any request answers.
        view?.setCarText(log.car.number.orEmpty())
        scope.launch {
            try {
                val agreements = userAgreementApi.userAgreements(ParkingPlugin.PRODUCT_CODE)
                // Only required terms block here; an unagreed optional one does not. The load
                // stops at this point, so duplicated and the payment stay unset.
                if (agreements.any { it.required && !it.agreed }) {
                    view?.showAgreements()
                    return@launch
                }
                // Matches by car id: registrations for cars 7 and 9 and a log for car 9 give true.
                duplicated = passInfoApi.getAutoPickUsers().any { it.car.id == log.car.id }
                view?.setDuplicated(duplicated)

                paymentMethod = paymentCache.getLastUsedPaymentMethod(
                    ParkingPlugin.PRODUCT_CODE,
                    permittedPaymentTypes
                )
                val method = paymentMethod
                view?.setPaymentMethod(method?.toOfflinePaymentMethod())
                // A car that already holds a pass is not asked for a payment, since it cannot
                // apply anyway.
                if (method == null && !duplicated) view?.showPaymentSetupFragment()
                updateApplyAvailable()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any failure of the terms, the registrations or the cache is only logged, and the
                // screen keeps what it has shown so far.
                Timber.e(e)
            }
        }
    }

    fun changeAgree(agree: Boolean) {
        agreed = agree
        updateApplyAvailable()
    }

    /** Registers the car for the pass and creates its pick; a debt of the user is collected first. */
    fun apply() {
        val log = parkingInOutLog ?: return
        // These are the apply button's conditions, checked again here so that a call with the
        // button off does nothing.
        if (!agreed || duplicated) return
        scope.launch {
            try {
                // The cache is read again in case the user has set up a payment since loading; the
                // method from loading is used only when the cache now has none.
                val method = paymentCache.getLastUsedPaymentMethod(
                    ParkingPlugin.PRODUCT_CODE,
                    permittedPaymentTypes
                ) ?: paymentMethod
                if (method == null) {
                    view?.showPaymentSetupFragment()
                    return@launch
                }
                // A missing device id or any id that is not a number ends the apply quietly, with
                // no message to the user.
                val deviceUuid = AppRuntime.delegate.user.getDeviceUuid() ?: return@launch
                val inOutLogId = log.id?.toLongOrNull() ?: return@launch
                // Car and lot ids go into the request as Int and the log id as Long; a log id of
                // "1234567890123" fits only the Long.
                val carId = log.car.id.toIntOrNull() ?: return@launch
                val parkingLotId = log.parkingLot.id.toIntOrNull() ?: return@launch
                // The origin is sent as "latitude,longitude" of the current GPS point.
                val gpsPoint = AppRuntime.delegate.location.currentGpsPoint()
                val resp = parkingPassApi.registerPassAndCreatePick(
                    RegisterPassAndCreatePickRequest(
                        in_out_log_id = inOutLogId,
                        car_id = carId,
                        license_number = log.car.number.orEmpty(),
                        parking_lot_id = parkingLotId,
                        origin = "${gpsPoint.latitude},${gpsPoint.longitude}",
                        autopay_card_key = method.id,
                        payment_method_type = method.type.value,
                        device_uuid = deviceUuid
                    )
                )
                // Without a token in the response, the screen stays as it is.
                resp.token?.let { view?.gotoOnSitePickApplying(it) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: HttpException) {
                Timber.e(e)
                // 402: the user has an unpaid debt, which is collected before applying again.
                if (e.code() == 402) {
                    view?.gotoCollectDebt()
                } else {
                    // Shows the server's error body when it has text, and otherwise the HTTP
                    // message.
                    view?.showErrorForCustomerCenter(e.response()?.errorBody()?.string().orEmpty().ifEmpty { e.message() })
                }
            } catch (e: Exception) {
                Timber.e(e)
                // Any other failure shows the exception's message, which may be empty.
                view?.showErrorForCustomerCenter(e.message.orEmpty())
            }
        }
    }

    private fun updateApplyAvailable() {
        // A payment method is not part of this check; apply asks for one when it has none.
        view?.setApplyAvailable(agreed && !duplicated && parkingInOutLog != null)
    }

    private fun PaymentMethod2.toOfflinePaymentMethod(): OfflinePaymentMethod {
        // Only PHONE maps to phone payment; every other type is shown as a card.
        val typeCode = if (type == PaymentMethodType2.PHONE) {
            OfflinePaymentMethod.PaymentTypeCode.PHONE_PAYMENT.typeCode
        } else {
            OfflinePaymentMethod.PaymentTypeCode.CARD.typeCode
        }
        val defaultImage = OfflinePaymentMethod.PaymentImage.ResourceImage(type.getDefaultImageResId())
        // With an image URL, the type's default image is kept as its fallback; without one, the
        // default image is used directly.
        val image = imgUrl?.let { OfflinePaymentMethod.PaymentImage.PaymentImageUrl(it, defaultImage) } ?: defaultImage
        return OfflinePaymentMethod(name.toString(), typeCode, image)
    }
}
