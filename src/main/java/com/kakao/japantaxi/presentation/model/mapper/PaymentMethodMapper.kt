/*
 * Converts a domain payment method into its presentation model, copying id and name and folding
 * the image variants into one image type, with a missing image staying null.
 */
package com.kakao.japantaxi.presentation.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.domain.model.payment.PaymentMethod
import com.kakao.japantaxi.presentation.model.PaymentMethodModel

class PaymentMethodMapper : Mapper<PaymentMethod, PaymentMethodModel> {

    /**
     * A URI image becomes (value, placeholder) and a resource image becomes (null, value), so the
     * first slot is filled only for URIs. The when has no else branch, so any further Image
     * subtype must get a branch here.
     */
    private fun mappingImage(image: PaymentMethod.Image): PaymentMethodModel.Image {
        return when (image) {
            is PaymentMethod.Image.Uri -> PaymentMethodModel.Image(
                image.value,
                image.placeHolder
            )
            is PaymentMethod.Image.Resource -> PaymentMethodModel.Image(
                null,
                image.value
            )
        }
    }

    override fun map(input: PaymentMethod): PaymentMethodModel {
        return PaymentMethodModel(
            id = input.id,
            name = input.name,
            image = input.image?.let { mappingImage(it) }
        )
    }
}
