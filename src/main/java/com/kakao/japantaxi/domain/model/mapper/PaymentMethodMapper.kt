/*
 * Converts PaymentMethodData into PaymentMethod, renaming title to name and translating the
 * optional image into the domain image type.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.payment.PaymentMethodData
import com.kakao.japantaxi.domain.model.payment.PaymentMethod

class PaymentMethodMapper : Mapper<PaymentMethodData, PaymentMethod> {

    /**
     * This when has no else, so a new PaymentMethodData.Image subtype must be handled here before
     * the file compiles. For Uri, only the placeholder's value is carried over.
     */
    private fun mappingImage(image: PaymentMethodData.Image): PaymentMethod.Image {

        return when (image) {
            is PaymentMethodData.Image.Resource ->
                PaymentMethod.Image.Resource(image.value)
            is PaymentMethodData.Image.Uri ->
                PaymentMethod.Image.Uri(image.value, image.placeHolder.value)
        }
    }

    override fun map(input: PaymentMethodData): PaymentMethod = PaymentMethod(
        id = input.id,
        name = input.title,
        image = input.image?.let { mappingImage(it) },
        available = input.available
    )
}
