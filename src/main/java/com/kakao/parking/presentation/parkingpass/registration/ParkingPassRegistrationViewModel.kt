/*
 * Keeps the registration state in Mavericks: init derives isT and the car's registration text from
 * the args' carType. Each fetch or register call runs a suspend block through execute, whose Async
 * result lands in a state field. With no car in the args, fetchRecentlyPick and then
 * setRecentlyPick fill in the car. setPaymentData must come before register, which does nothing
 * without a payment method. The payload picks the request: a car number registers only the pass,
 * while a log or the recent pick registers the pass and creates a pick.
 */
package com.kakao.parking.presentation.parkingpass.registration

import app.koin.KoinManager
import app.parking.model.ParkingType
import app.parking.request.RegisterPassAndCreatePickRequest
import app.parking3.ParkingManager
import app.runtime.AppRuntime
import com.airbnb.mvrx.MavericksViewModel
import com.kakao.parking.AppContextHolder
import com.kakao.parking.ParkingProject
import com.kakao.parking.api.PickApi
import com.kakao.parking.data.model.ParkingInOutLog
import com.kakao.parking.data.model.RecentPick
import com.kakao.parking.delegates.payment.v2.model.PaymentData
import com.kakao.parking.domain.model.ParkingPassRegistrationData
import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.taxi.R
import parking.garrivex.ParkingPassApi
import pass.request.RegisterPassRequest

/**
 * The pass (automatic payment) registration screen: the car the pass is for (from the args, or
 * the most recent pick), the agreements still to be given, the agree box, the chosen payment
 * method, and the registration itself. A registration with an in/out log also creates the pick
 * of that log; one with a car number only registers the pass.
 */
class ParkingPassRegistrationViewModel(
    initialState: ParkingPassRegistrationState,
) : MavericksViewModel<ParkingPassRegistrationState>(initialState) {

    private val passApi: ParkingPassApi by lazy { KoinManager.getKoin().get<ParkingPassApi>() }
    private val pickApi: PickApi by lazy { ParkingManager.delegate.retrofit.create(PickApi::class.java) }

    init {
        // If reading the project from Koin throws, isT falls back to true instead of failing init.
        val isT = runCatching { KoinManager.getKoin().get<ParkingProject>().isT() }.getOrDefault(true)
        setState {
            copy(
                isT = isT,
                registrationData = when (val type = carType) {
                    is CarType.InOutLogPayload -> registrationDataOf(type.inOutLog.car.number.orEmpty())
                    is CarType.CarNumberPayload -> registrationDataOf(type.carNumber)
                    // With no car yet, registrationData stays null until setRecentlyPick supplies
                    // one.
                    CarType.Empty -> null
                },
            )
        }
    }

    /**
     * The agreements the user still has to give: none once the parking terms are agreed (the
     * user's agreement list is then not empty), else the parking terms.
     */
    fun fetchUserAgreements() {
        suspend {
            // getOrThrow turns a failed fetch into an exception, which execute records as a
            // failure in agreements.
            val agreed = AppRuntime.delegate.agreement.fetchUserAgreement(ParkingType.PARKING).getOrThrow()
            if (agreed.isNotEmpty()) {
                emptyList()
            } else {
                // One required, not-yet-agreed entry with the vertical code as its code and an
                // empty title.
                listOf(
                    Agreement(
                        code = ParkingManager.verticalCode,
                        title = "",
                        url = null,
                        required = true,
                        agreed = false,
                        agreed_at = null,
                    )
                )
            }
        }.execute { copy(agreements = it) }
    }

    fun fetchRecentlyPick() {
        // body() is null for an unsuccessful response, so recentlyPick can succeed with a null
        // value.
        suspend { pickApi.getRecentPick().body() }.execute { copy(recentlyPick = it) }
    }

    fun setRecentlyPick(recentPick: RecentPick) = setState {
        copy(registrationData = registrationDataOf(recentPick.inOutLog.car.number.orEmpty()))
    }

    fun setAgree(agree: Boolean) = setState { copy(isAgree = agree) }

    fun setPaymentData(paymentData: PaymentData?) = setState { copy(paymentData = paymentData) }

    fun register() = withState { state ->
        val method = state.paymentData?.method ?: return@withState
        // Without a payment method or a device id, register returns before any request and leaves
        // the state unchanged.
        val deviceUuid = AppRuntime.delegate.user.getDeviceUuid() ?: return@withState
        when (val type = state.carType) {
            is CarType.CarNumberPayload -> suspend {
                passApi.registerPass(
                    RegisterPassRequest(
                        paymentMethodId = method.id,
                        paymentMethodType = method.type.value,
                        carId = type.carId.toInt(),
                        carNumber = type.carNumber,
                        deviceUuid = deviceUuid,
                    )
                )
                // The response is dropped; the state records only whether the call succeeded.
                Unit
            }.execute { copy(registeredVerifiedParkingPass = it) }

            is CarType.InOutLogPayload -> registerAndCreatePick(type.inOutLog, method.id, method.type.value, deviceUuid)

            CarType.Empty -> {
                // With no car in the args, the log of the recent pick is used; if it has not
                // loaded, nothing is sent.
                val log = state.recentlyPick()?.inOutLog ?: return@withState
                registerAndCreatePick(log, method.id, method.type.value, deviceUuid)
            }
        }
    }

    private fun registerAndCreatePick(log: ParkingInOutLog, methodId: String, methodType: String, deviceUuid: String) {
        suspend {
            // The current position is sent as the origin, formatted as "lat,lng".
            val gpsPoint = AppRuntime.delegate.location.currentGpsPoint()
            val created = passApi.registerPassAndCreatePick(
                RegisterPassAndCreatePickRequest(
                    in_out_log_id = log.id?.toLongOrNull() ?: 0L,
                    car_id = log.car.id.toIntOrNull() ?: 0,
                    license_number = log.car.number.orEmpty(),
                    parking_lot_id = log.parkingLot.id.toIntOrNull() ?: 0,
                    origin = "${gpsPoint.latitude},${gpsPoint.longitude}",
                    autopay_card_key = methodId,
                    payment_method_type = methodType,
                    device_uuid = deviceUuid,
                )
            )
            // The new pick is loaded by the returned token; with no token, the result is null and
            // still recorded as a success.
            created.token?.let { pickApi.getPick(it) }
        }.execute { copy(registeredParkingPass = it) }
    }

    /**
     * The desc4 text has its {car_number} placeholder replaced by the number, and an empty number
     * leaves it blank.
     */
    private fun registrationDataOf(carNumber: String): ParkingPassRegistrationData {
        val context = AppContextHolder.getApplicationContext()
        return ParkingPassRegistrationData(
            carNumber = carNumber,
            description4 = context.getString(R.string.parking_pass_registration_desc4).replace("{car_number}", carNumber),
        )
    }
}
