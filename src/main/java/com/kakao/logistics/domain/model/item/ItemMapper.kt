package com.kakao.logistics.domain.model.item

import com.kakao.logistics.data.source.remote.model.item.ItemDto
import com.kakao.logistics.domain.model.order.OrderType

/**
 * Converts one DTO, attaching the response-level quote UUID. order_type and ui_category go through
 * valueOf after uppercase(), so an unrecognised value throws IllegalArgumentException and fails
 * the whole mapping. AdditionalData always starts with both flags false.
 */
fun ItemDto.toItem(quoteUuid: String?): Item {
    return Item(
        order_type = OrderType.valueOf(order_type.uppercase()),
        dimmed = dimmed,
        estimated_dropoff_completed_at_comment =
        estimated_dropoff_completed_at_comment,
        estimated_time_comment = estimated_time_comment,
        unavailable_reason = unavailable_reason,
        price_v3 = price_v3.toItemPriceV3(),
        min_fleet = min_fleet,
        is_safe = is_safe,
        additionalData = Item.AdditionalData(false, false, quoteUuid = quoteUuid),
        ui_category = UiCategory.valueOf(ui_category.uppercase()),
        display_fleet = display_fleet?.uppercase()?.let {
            // Only a null display_fleet falls back to MOTORCYCLE; a non-null name with no matching
            // constant still throws.
            DisplayFleet.valueOf(it)
        } ?: DisplayFleet.MOTORCYCLE,
        conv_store_parcel = conv_store_parcel?.toConvStoreParcel(),
        forceUpdate = force_update ?: false,
    )
}

private fun ItemDto.ConvStoreParcelDto.toConvStoreParcel(): Item.ConvStoreParcel {
    return Item.ConvStoreParcel(
        priceCandidates = price_candidates.map {
            it.toPriceCandidate()
        },
    )
}

private fun ItemDto.PriceCandidateDto.toPriceCandidate(): Item.PriceCandidate {
    return Item.PriceCandidate(
        convStoreCompanyCode = conv_store_company_code,
        price = price,
        hasDiscountTag = has_discount_tag
    )
}

/**
 * Absent discount total, discount tag and breakdown default to 0, false and an empty list, so
 * consumers never see null for these.
 */
private fun ItemDto.ItemPriceV3Dto.toItemPriceV3(): Item.ItemPriceV3 {
    return Item.ItemPriceV3(
        price = price,
        price_before_discounts = price_before_discounts,
        sum_of_discounts_amount = sum_of_discounts_amount ?: 0,
        has_discount_tag = has_discount_tag ?: false,
        priceBreakDown = price_breakdown?.map {
            it.toPriceDetail()
        } ?: emptyList(),
        byPassFiled = bypass_fields.toByPassFiled(),
    )
}

private fun ItemDto.ItemPriceV3Dto.PriceDetail.toPriceDetail(): Item.ItemPriceV3.PriceDetail {
    return Item.ItemPriceV3.PriceDetail(
        key = key,
        amount = amount,
        description = description
    )
}

private fun ItemDto.ItemPriceV3Dto.ByPassFiled.toByPassFiled(): Item.ItemPriceV3.ByPassFiled {
    return Item.ItemPriceV3.ByPassFiled(
        surge_amount = surge_amount,
        im_amount = im_amount,
        total_fare_amount = total_fare_amount,
        price_before_discounts = price_before_discounts,
        ml_discount_amount = ml_discount_amount,
        marketing_group_discount_amount = marketing_group_discount_amount,
        marketing_group = marketing_group
    )
}
