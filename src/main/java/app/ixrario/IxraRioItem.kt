/*
 * Defines a closed set of two item options, each a singleton holding a title string, a subtitle
 * string and a drawable, so callers can render any option from the same three fields.
 */
package app.ixrario

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.kakao.taxi.R.drawable as DrawableIds
import app.logistics.strings.LogisticsStringIds

sealed class IxraRioItem(
    @StringRes val titleResId: Int,
    @StringRes val subTitleResId: Int,
    @DrawableRes val imgRes: Int,
) {

    /**
     * As data objects, each compares by type and prints its own name rather than its resource
     * values.
     */
    data object LargeIxraRioItemVo : IxraRioItem(
        titleResId = LogisticsStringIds.logistics_order_form_item_group_large_title,
        subTitleResId = LogisticsStringIds.logistics_order_form_item_group_large_message,
        imgRes = DrawableIds.ic_56_item_quick_truck,
    )

    data object SafeIxraRioItemVo : IxraRioItem(
        titleResId = LogisticsStringIds.logistics_order_form_item_dialog_safe_delivery_option_title,
        subTitleResId = LogisticsStringIds.logistics_order_form_item_dialog_group_safe_message,
        imgRes = DrawableIds.ic_56_item_quick_car_list,
    )
}
