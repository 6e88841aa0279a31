/*
 * Builds domain models from two remote DTOs: the order-form options for a convenience-store
 * company, and a single store. Both mappers copy field by field. Nested DTO objects become the
 * matching nested ConvOrderForms types, and every options list keeps its order through map.
 */
package com.kakao.logistics.domain.model.conv

import com.kakao.logistics.data.source.remote.model.conv.ConvOrderFormsDto
import com.kakao.logistics.data.source.remote.model.conv.ConvStoreDto

/**
 * Nested objects and options lists are read without null-safe calls, unlike the guide-text mapper,
 * so these DTO properties are non-null types here.
 */
fun ConvOrderFormsDto.toConvOrderForms(): ConvOrderForms {
    return ConvOrderForms(
        convStoreCompany = ConvStoreCompany(
            code = conv_store_company.code,
            displayNameText = conv_store_company.display_name_text,
            imageUrl = conv_store_company.image_url,
            mapPinImageUrl = conv_store_company.map_pin_image_url
        ),
        serviceStatus = ConvOrderForms.ServiceStatus(
            isAvailable = service_status.is_available,
            unavailableReasonText = service_status.unavailable_reason_text
        ),
        price = ConvOrderForms.Price(
            basePrice = price.base_price,
            hasDiscountTag = price.has_discount_tag,
            hasBizDiscountTag = price.has_biz_discount_tag

        ),
        goodsCategory = ConvOrderForms.GoodsCategory(
            options = goods_category.options.map {
                ConvOrderForms.GoodsCategory.GoodsCategoryOption(
                    text = it.text, code = it.code, warningText = it.warning_text
                )
            }
        ),
        goodsValue = ConvOrderForms.GoodsValue(
            options = goods_value.options.map {
                ConvOrderForms.GoodsValue.GoodsValueOptions(text = it.text, value = it.value)
            },
            maxValue = goods_value.max_value,
            guideText = goods_value.guide_text,
            exceedingMaxValueGuideText = goods_value.exceeding_max_value_guide_text
        ),
        goodsWeight = ConvOrderForms.GoodsWeight(
            options = goods_weight.options.map {
                // Weight options keep weightGrams and a per-option price exactly as sent; no fare
                // is computed here.
                ConvOrderForms.GoodsWeight.GoodsWeightOption(
                    weightGrams = it.weight_grams,
                    text = it.text,
                    subText = it.sub_text,
                    price = it.price
                )
            }
        )
    )
}

/**
 * Unlike the order-form mapper, conv_store_company is stored here as the plain company code
 * convCompanyCode. The send and receive flags copy straight across, including
 * can_send_to_convStore with its mixed-case name.
 */
fun ConvStoreDto.toConvStore(): ConvStore {
    return ConvStore(
        convCompanyCode = conv_store_company,
        basicAddress = basic_address,
        detailAddress = detail_address,
        name = name,
        storeCode = store_code,
        zipcode = zipcode,
        phoneNumber = phone_number,
        latitude = latitude,
        longitude = longitude,
        canSendToCustomer = can_send_to_customer,
        canSendToConvStore = can_send_to_convStore,
        canReceive = can_receive
    )
}
