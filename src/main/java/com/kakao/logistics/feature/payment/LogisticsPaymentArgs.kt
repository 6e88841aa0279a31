package com.kakao.logistics.feature.payment

import android.os.Parcelable
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.payment.OrderPayment
import kotlinx.parcelize.Parcelize

/**
 * Mavericks arguments of the payment sheet: PaymentState(args) builds the sheet's first state
 * from them. extraAmounts holds the base fare and the loading options' charges.
 */
@Parcelize
data class LogisticsPaymentArgs(
    val bizOption: LogisticsPaymentViewModel.BizOption,
    val selectedItem: Item,
    val extraAmounts: OrderPayment.ExtraAmounts
) : Parcelable
