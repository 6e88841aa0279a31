/*
 * Turns the remote configuration response into the domain Config, starting from toConfig, which
 * hands each nested section to a private converter. The string provider is passed down only to the
 * pickup-method converter, and the default choices travel beside the user preference so that
 * missing recent choices can be filled in. Absent optional sections become empty lists or false.
 * Enum names are resolved with valueOf, so an unknown name throws IllegalArgumentException and
 * fails the whole mapping.
 */
@file:JvmName("ConfigMapperKt")

package com.kakao.logistics.domain.model.config

import app.util.StringProvider
import com.kakao.logistics.data.source.remote.model.config.ConfigDto
import com.kakao.logistics.domain.model.caution.toCaution
import com.kakao.logistics.domain.model.item.DisplayFleet
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.ProductType
import com.kakao.logistics.domain.model.pickupmethod.toPickupMethod

/**
 * A null section or a null list inside it both give an empty list, so callers never receive null
 * here.
 */
private fun ConfigDto.CautionsDto?.toCautions(): Config.Cautions = Config.Cautions(
    largeQuick = this?.large_quick?.map { it.toCaution() } ?: emptyList(),
    deliveryOrder = this?.delivery_order?.map { it.toCaution() } ?: emptyList()
)

fun ConfigDto.toConfig(resourceProvider: StringProvider): Config = Config(
    update = update.toUpdate(),
    orderForm = order_form.toConfigOrderForm(resourceProvider)
)

/**
 * Fleet names are uppercased before lookup, so "motorcycle" and "MOTORCYCLE" both match;
 * default_choices comes from this form and is passed to the user preference.
 */
private fun ConfigDto.ConfigOrderFormDto.toConfigOrderForm(
    resourceProvider: StringProvider
): Config.ConfigOrderForm = Config.ConfigOrderForm(
    displayFleets = display_fleets.map { DisplayFleet.valueOf(it.uppercase()) },
    defaultValues = default_values.toDefaultValues(resourceProvider),
    userPreference = user_preference.toUserPreference(default_choices)
)

private fun ConfigDto.DefaultValuesDto.toDefaultValues(
    resourceProvider: StringProvider
): Config.DefaultValues = Config.DefaultValues(
    cautions = cautions.toCautions(),
    customCautions = custom_cautions,
    pickupMethods = pickup_methods.toPickupMethods(resourceProvider),
    notAcceptable = not_acceptable.map { it.toNotAcceptable() },
    reservationPeriod = reservation_period,
    dropoffLoadingOptions = dropoff_loading_options.map { it.toLoadingOptions() },
    pickupLoadingOptions = pickup_loading_options.map { it.toLoadingOptions() },
    productTypes = product_types.map { it.toProductTypeItem() },
    productTypeGuides = product_type_guides
)

private fun ConfigDto.LoadingOptionDto.toLoadingOption(): Config.LoadingOption =
    Config.LoadingOption(
        type = type,
        info = info,
        caption = caption,
        price = price
    )

private fun ConfigDto.LoadingOptionsDto.toLoadingOptions(): Config.LoadingOptions = Config.LoadingOptions(
    fleet = fleet,
    options = options.map { it.toLoadingOption() }
)

private fun ConfigDto.NotAcceptableDto.toNotAcceptable(): Config.NotAcceptable =
    Config.NotAcceptable(
        cautions = cautions,
        text = text
    )

private fun ConfigDto.PickupMethodsDto?.toPickupMethods(
    resourceProvider: StringProvider
): Config.PickupMethods = Config.PickupMethods(
    largeQuick = this?.large_quick?.map { it.toPickupMethod(resourceProvider) } ?: emptyList(),
    deliveryOrder = this?.delivery_order?.map { it.toPickupMethod(resourceProvider) } ?: emptyList()
)

private fun ConfigDto.ProductTypeItemDto.toProductTypeItem(): Config.ProductTypeItem {
    // A missing type falls back to "XS", but the string is not uppercased here, so it must already
    // match the constant name exactly.
    return Config.ProductTypeItem(
        example = example,
        name = name,
        type = ProductType.valueOf(type ?: "XS"),
        remark = remark
    )
}

/**
 * Each field takes the recent value first, then the default choice, then a fixed name; for
 * example, a null recent display_fleet with a default of "motorcycle" resolves to MOTORCYCLE.
 */
private fun ConfigDto.RecentChoicesDto?.toRecentChoices(
    defaultChoices: ConfigDto.DefaultChoicesDto?
): Config.RecentChoices = Config.RecentChoices(
    displayFleet = DisplayFleet.valueOf(
        (this?.display_fleet ?: defaultChoices?.display_fleet ?: "MOTORCYCLE").uppercase()
    ),
    itemType = OrderType.valueOf(
        (this?.item_type ?: defaultChoices?.item_type ?: "QUICK").uppercase()
    ),
    productType = ProductType.valueOf(
        (this?.product_type ?: defaultChoices?.product_type ?: "S").uppercase()
    )
)

/**
 * Without an update section, force is false.
 */
private fun ConfigDto.UpdateDto?.toUpdate(): Config.Update = Config.Update(
    force = this?.force ?: false
)

private fun ConfigDto.UserPreferenceDto.toUserPreference(
    defaultChoices: ConfigDto.DefaultChoicesDto?
): Config.UserPreference = Config.UserPreference(
    recentChoices = recent_choices.toRecentChoices(defaultChoices),
    recentCustomCautions = recent_custom_cautions,
    recentProductDetails = recent_product_details
)
