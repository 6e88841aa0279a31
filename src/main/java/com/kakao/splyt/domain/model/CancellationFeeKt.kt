/*
 * Maps a cancellation-fee DTO to the domain CancellationFee, copying both fare amounts without
 * conversion.
 */
@file:JvmName("CancellationFeeKt")

package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.CancellationFeeDto

fun CancellationFeeDto.toCancellationFee(): CancellationFee {
    return CancellationFee(
        consumerFare = this.consumer_fare,
        providerFare = this.provider_fare,
    )
}
