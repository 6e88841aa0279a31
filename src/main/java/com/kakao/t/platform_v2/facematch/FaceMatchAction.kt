/*
 * Parcelable actions, so any value can travel in a Bundle; only Failure carries data, a Throwable.
 */
package com.kakao.t.platform_v2.facematch

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface FaceMatchAction : Parcelable {
    @Parcelize
    data object Success : FaceMatchAction

    @Parcelize
    data object DriverLicenseReRegister : FaceMatchAction

    @Parcelize
    data object BackToEntry : FaceMatchAction

    @Parcelize
    data class Failure(val throwable: Throwable) : FaceMatchAction
}
