/*
 * Holds the Mavericks state for the operation screen: ride status, push notification, claim report
 * response with its code, booking notice toast and camera bounds as async results, plus the
 * current action, map scene and a driver-moved flag.
 */
package com.kakao.galnemex.presentation.operation

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.model3.Claim.ClaimCode
import app.model3.Destination
import app.model3.PushNotification
import app.operation.OperationMapScene
import app.operation.Result2
import app.operation.RideStatus
import com.google.android.gms.maps.model.LatLngBounds
import retrofit2.Response

/**
 * Each Async field starts as Uninitialized, and action starts as Result2.Loading.
 */
data class OperationState(
    val operationScene: Async<RideStatus> = Uninitialized,
    val action: Result2 = Result2.Loading,
    val operationMapScene: OperationMapScene = OperationMapScene(),
    val push: Async<PushNotification> = Uninitialized,
    val isDriverMoved: Boolean = false,
    val reportResponse: Async<Pair<Response<Unit>, ClaimCode>> = Uninitialized,
    val toastBookingNotice: Async<String> = Uninitialized,
    val cameraPosition: Async<LatLngBounds> = Uninitialized,
) : MavericksState {

    /**
     * Mavericks can build the initial state from the screen's Destination.Operation argument
     * through this constructor; isDriverMoved is the negation of isAfterBookingScene (false gives
     * true), and every other field keeps its default.
     */
    constructor(args: Destination.Operation) : this(
        isDriverMoved = args.isAfterBookingScene.not()
    )
}
