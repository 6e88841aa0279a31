/*
 * Copies a remote cancellation fee DTO's two fares into the domain model unchanged.
 */
package app.model

import com.kakao.splyt.data.model.remote.CancellationFeeDto

fun CancellationFeeDto.toCancellationFee(): CancellationFee =
    CancellationFee(
        consumerFare = consumer_fare,
        providerFare = provider_fare
    )
