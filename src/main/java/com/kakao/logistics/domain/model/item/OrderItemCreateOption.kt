/*
 * Parcelable sealed option for item creation: either Normal, or CautionUpdate carrying the checked
 * caution strings.
 */
package com.kakao.logistics.domain.model.item

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class OrderItemCreateOption() : Parcelable {
    @Parcelize
    data class CautionUpdate(val checkedCautionList: List<String>) : OrderItemCreateOption()

    @Parcelize
    data object Normal : OrderItemCreateOption()
}
