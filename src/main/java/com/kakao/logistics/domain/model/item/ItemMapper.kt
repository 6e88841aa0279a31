/*
 * Converts a network ItemDto into the domain Item, passing nested price, price-candidate,
 * breakdown and bypass-field DTOs to private helpers that copy fields one to one. Enum fields are
 * parsed by uppercasing the raw string and calling valueOf, so an unrecognised non-null value
 * throws IllegalArgumentException. Absent optional values fall back to defaults instead.
 */
package com.kakao.logistics.domain.model.item

import com.kakao.logistics.data.source.remote.model.item.ItemDto
import com.kakao.logistics.domain.model.order.OrderType

/**
 * quoteUuid is not part of the DTO. It is passed in by the caller and kept in AdditionalData,
 * whose first two flags always start as false here.
 */
fun ItemDto.toItem(quoteUuid: String?): Item {
    return Item(
        orderType = OrderType.valueOf(order_type.uppercase()),
        dimmed = dimmed,
        estimatedDropoffCompletedAtComment =
        estimated_dropoff_completed_at_comment,
        estimatedTimeComment = estimated_time_comment,
        unavailableReason = unavailable_reason,
        priceV3 = price_v3.toItemPriceV3(),
        minFleet = min_fleet,
        isSafe = is_safe,
        additionalData = Item.AdditionalData(false, false, quoteUuid = quoteUuid),
        uiCategory = UiCategory.valueOf(ui_category.uppercase()),
        displayFleet = display_fleet?.uppercase()?.let {
            // Only a null display_fleet falls back to MOTORCYCLE. A non-null string that matches
            // no constant still throws, because valueOf runs before the elvis operator.
            DisplayFleet.valueOf(it)
        } ?: DisplayFleet.MOTORCYCLE,
        convStoreParcel = conv_store_parcel?.toConvStoreParcel(),
        forceUpdate = force_update ?: false,
    )
}

/**
 * Price candidates keep the order in which the server sent them.
 */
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
 * A null sum_of_discounts_amount becomes 0, a null has_discount_tag becomes false, and a null
 * price_breakdown becomes an empty list. Consumers therefore never see null for these fields.
 */
private fun ItemDto.ItemPriceV3Dto.toItemPriceV3(): Item.ItemPriceV3 {
    return Item.ItemPriceV3(
        price = price,
        priceBeforeDiscounts = price_before_discounts,
        sumOfDiscountsAmount = sum_of_discounts_amount ?: 0,
        hasDiscountTag = has_discount_tag ?: false,
        priceBreakdown = price_breakdown?.map {
            it.toPriceDetail()
        } ?: emptyList(),
        bypassFields = bypass_fields.toByPassFiled(),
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
        surgeAmount = surge_amount,
        imAmount = im_amount,
        totalFareAmount = total_fare_amount,
        priceBeforeDiscounts = price_before_discounts,
        mlDiscountAmount = ml_discount_amount,
        marketingGroupDiscountAmount = marketing_group_discount_amount,
        marketingGroup = marketing_group
    )
}
