package com.kakao.galnemex.presentation.operation

import M5.b_2
import M5.d0_2
import M5.u_2
import app.model3.Claim.ClaimCode
import app.model3.Destination
import app.model3.PushNotification
import app.operation.OperationMapScene
import app.operation.Result2
import app.operation.RideStatus
import com.google.android.gms.maps.model.LatLngBounds
import retrofit2.w_2

/**
 * Each b_2 field starts as d0_2, and action starts as Result2.Loading.
 */
data class OperationState(
    val operationScene: b_2<RideStatus> = d0_2,
    val action: Result2 = Result2.Loading,
    val operationMapScene: OperationMapScene = OperationMapScene(),
    val push: b_2<PushNotification> = d0_2,
    val isDriverMoved: Boolean = false,
    val reportResponse: b_2<Pair<w_2<Unit>, ClaimCode>> = d0_2,
    val toastBookingNotice: b_2<String> = d0_2,
    val cameraPosition: b_2<LatLngBounds> = d0_2,
) : u_2 {

    /**
     * Entering from outside the booking scene sets isDriverMoved to true; every other field keeps
     * its default.
     */
    constructor(args: Destination.Operation) : this(
        isDriverMoved = args.isAfterBookingScene.not()
    )
}
