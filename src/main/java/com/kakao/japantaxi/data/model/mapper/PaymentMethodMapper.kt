/*
 * Converts a domain PaymentMethod into its data-layer form, copying the id, name and availability
 * and rebuilding the optional image.
 */
package com.kakao.japantaxi.data.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.payment.PaymentMethodData
import com.kakao.japantaxi.domain.model.payment.PaymentMethod

class PaymentMethodMapper : Mapper<PaymentMethod, PaymentMethodData> {

    /**
     * A Uri image keeps its placeholder by wrapping it in a data Resource image. A Resource image
     * copies its value directly.
     */
    private fun mappingImage(image: PaymentMethod.Image): PaymentMethodData.Image {
        return when (image) {
            is PaymentMethod.Image.Uri -> PaymentMethodData.Image.Uri(
                image.value,
                PaymentMethodData.Image.Resource(image.placeHolder)
            )

            is PaymentMethod.Image.Resource -> PaymentMethodData.Image.Resource(image.value)
        }
    }

    override fun map(input: PaymentMethod): PaymentMethodData {
        with(input) {
            // A null image stays null and is not passed to mappingImage.
            return PaymentMethodData(
                id,
                name,
                image = image?.let { mappingImage(image = it) },
                available = available
            )
        }
    }
}
