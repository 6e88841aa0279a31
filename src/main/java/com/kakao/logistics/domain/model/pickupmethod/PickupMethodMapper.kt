/*
 * Converts a remote pickup-method DTO into a domain PickupMethod, choosing the subtype from the
 * DTO's type string.
 */
package com.kakao.logistics.domain.model.pickupmethod

import app.util.StringProvider

import com.kakao.logistics.data.source.remote.model.pickupmethod.PickupMethodDto

import app.logistics.strings.LogisticsStringIds

fun PickupMethodDto.toPickupMethod(resourceProvider: StringProvider): PickupMethod =
    if (type.contentEquals(PickupMethod.TYPE_UNMANNED_BOX_PICKUP_METHOD)) {
        // For type "unmanned_box", the dialog title and example text come from the string provider
        // rather than from the DTO.
        PickupMethod.InputPickupMethod.UnmannedBoxPickupMethod(
            info = info,
            infoDetail =
                resourceProvider.getString(
                    LogisticsStringIds.logistics_order_form_pickup_dialog_box_title,
                ),
            hint =
                resourceProvider.getString(
                    LogisticsStringIds.logistics_order_form_pickup_dialog_box_example,
                ),
        )
    } else {
        // Any other type, including "custom_pickup_method", becomes a NormalPickupMethod that
        // carries type and info unchanged.
        PickupMethod.NormalPickupMethod(
            type = type,
            info = info,
        )
    }
