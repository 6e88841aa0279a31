package com.kakao.mdrt.presentation.main

import android.os.Parcelable
import app.booking8.PushMessage
import kotlinx.parcelize.Parcelize

/** Where MainActivity starts: MainViewModel turns each kind into its first route. */
sealed interface MainDestination : Parcelable {

    @Parcelize
    data object HomeDestination : MainDestination

    /** A waiting-queue reservation that was let in: opens the boarding info over home. */
    @Parcelize
    data object EnterBoardingInfoDestination : MainDestination

    @Parcelize
    data class CallDestination(val callId: String) : MainDestination

    @Parcelize
    data class PushDestination(val push: PushMessage) : MainDestination

    @Parcelize
    data class DeepLinkDestination(val path: String?, val query: Map<String, String>?) : MainDestination
}
