/*
 * Maps fleet and order domain models to the value objects used for quick items. Each DisplayFleet
 * value is turned by when expressions into an on icon, an off icon, a title and a description
 * resource, and toQuickFleetItemInfo bundles those four into a QuickFleetItemVo.
 * toQuickProductItemVo builds a QuickProductItemVo from an Item only for the three quick order
 * types and returns null for any other order type.
 */
package ui.quickfleet

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.kakao.taxi.R.drawable as LogisticsDrawableIds
import app.logistics.strings.LogisticsStringIds
import app.util.StringProvider
import com.kakao.logistics.domain.model.item.DisplayFleet
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.getItemTypeTitle
import payment4.Coupon2
import quick.vo.QuickFleetItemVo
import quick.vo.QuickProductItemVo

/**
 * These when expressions have no else branch, so they must cover every DisplayFleet value, and
 * adding a value stops compilation until each mapper gets a branch.
 */
@DrawableRes
private fun DisplayFleet.getQuickOnIcon() = when (this) {
    DisplayFleet.MOTORCYCLE -> LogisticsDrawableIds.img_92_quick_on
    DisplayFleet.PASSENGER_CAR -> LogisticsDrawableIds.img_92_car_on
    DisplayFleet.DAMAS -> LogisticsDrawableIds.img_92_damas_on
    DisplayFleet.RABO -> LogisticsDrawableIds.img_92_labo_on
    DisplayFleet.TON -> LogisticsDrawableIds.img_92_1ton_on
}

@DrawableRes
private fun DisplayFleet.getQuickOffIcon() = when (this) {
    DisplayFleet.MOTORCYCLE -> LogisticsDrawableIds.img_92_quick_off
    DisplayFleet.PASSENGER_CAR -> LogisticsDrawableIds.img_92_car_off
    DisplayFleet.DAMAS -> LogisticsDrawableIds.img_92_damas_off
    DisplayFleet.RABO -> LogisticsDrawableIds.img_92_labo_off
    DisplayFleet.TON -> LogisticsDrawableIds.img_92_1ton_off
}

@StringRes
fun DisplayFleet.getDesc() = when (this) {
    DisplayFleet.MOTORCYCLE -> LogisticsStringIds.logistics_order_form_fleet_motorcycle_description
    DisplayFleet.PASSENGER_CAR -> LogisticsStringIds.logistics_order_form_fleet_passenger_car_description
    DisplayFleet.DAMAS -> LogisticsStringIds.logistics_order_form_fleet_damas_description
    DisplayFleet.RABO -> LogisticsStringIds.logistics_order_form_fleet_rabo_description
    DisplayFleet.TON -> LogisticsStringIds.logistics_order_form_fleet_ton_description
}

@StringRes
fun DisplayFleet.getTitle() = when (this) {
    DisplayFleet.MOTORCYCLE -> LogisticsStringIds.logistics_fleet_motorcycle_title
    DisplayFleet.PASSENGER_CAR -> LogisticsStringIds.logistics_fleet_passenger_car_title
    DisplayFleet.DAMAS -> LogisticsStringIds.logistics_fleet_damas_title
    DisplayFleet.RABO -> LogisticsStringIds.logistics_fleet_rabo_title
    DisplayFleet.TON -> LogisticsStringIds.logistics_fleet_ton_title
}

/**
 * The on icon becomes selectedResId and the off icon becomes unSelectedResId.
 */
fun DisplayFleet.toQuickFleetItemInfo() =
    QuickFleetItemVo(
        displayFleet = this,
        name = getTitle(),
        desc = getDesc(),
        selectedResId = getQuickOnIcon(),
        unSelectedResId = getQuickOffIcon(),
    )

fun Item.toQuickProductItemVo(
    currentCoupon: Coupon2?,
    resourceProvider: StringProvider,
): QuickProductItemVo? {
    // isSale is true if either condition holds. For example, a price with no discount tag but a
    // non-null coupon still gives true.
    val hasDiscountOrCoupon = priceV3.hasDiscountTag || currentCoupon != null
    val estimatedTimeComment = estimatedTimeComment

    // Only quick order types are mapped to a quick product item
    @DrawableRes
    val icon = when (orderType) {
        OrderType.QUICK -> LogisticsDrawableIds.ic_32_item_quick
        OrderType.QUICK_EXPRESS -> LogisticsDrawableIds.ic_32_item_quick_express
        OrderType.QUICK_ECONOMY -> LogisticsDrawableIds.ic_32_item_quick_economy
        else -> return null
    }

    // A null title from getItemTypeTitle becomes an empty name. The desc field takes the item's
    // estimated time comment unchanged.
    val quickProductItemVo = QuickProductItemVo(
        item = this,
        currentCoupon = currentCoupon,
        resId = icon,
        name = orderType.getItemTypeTitle(resourceProvider) ?: "",
        desc = estimatedTimeComment,
        isRecommended = additionalData.isRecommended,
        isSale = hasDiscountOrCoupon
    )

    return quickProductItemVo
}
