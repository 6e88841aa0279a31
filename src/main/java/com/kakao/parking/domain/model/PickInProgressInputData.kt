/*
 * Bundles a pick, optional price info and payment data as input for PickInProgressDataMapper.
 */
package com.kakao.parking.domain.model

import com.kakao.parking.data.model.Pick
import com.kakao.parking.data.model.PriceInfo
import com.kakao.parking.delegates.payment.v2.model.PaymentData

data class PickInProgressInputData(
    val pick: Pick,
    val priceInfo: PriceInfo? = null,
    val paymentData: PaymentData
)
