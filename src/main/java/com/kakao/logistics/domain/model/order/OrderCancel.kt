/*
 * Holds an order's cancellation data as a Parcelable so it can travel in Android Bundles.
 */
package com.kakao.logistics.domain.model.order

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderCancel(
    val orderId: String,
    val isReservedStatus: Boolean,
    val tiaraOrderName: String,
    val tiaraOrderStatus: String,
): Parcelable
