/*
 * Lays out the delivery-option block of an order form as one vertical column: a tappable title
 * with a tip, a fleet picker, a direct/reservation tab bar, a product picker and a warning note,
 * separated by fixed spacers. The composable keeps no state of its own. Each selection comes in as
 * a parameter and each tap goes back out through a callback, so the caller must pass the updated
 * values back in for the screen to change. The tab bar is the only control that also reports its
 * choice to FendaRoTiara. A preview builds sample fleets and products to render the block.
 */
package order.quicksection

import com.kakao.taxi.R.drawable as LogisticsDrawableIds
import feature.order.items.IxraRioItemProvider
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources3.DimenRes
import app.logistics.strings.LogisticsStringIds
import com.kakao.logistics.domain.model.item.DisplayFleet
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.item.UiCategory
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.reserve.ReservationInfo
import order.form.section.FendaRoInfoSection
import order.form.section.FendaRoTitleSection
import quick.vo.BookingType
import quick.vo.QuickFleetItemVo
import quick.vo.QuickProductItemVo
import fendaro.FendaRoTiara

/**
 * The same selectedItem goes to both the fleet section and the product section, so both judge
 * their selection against one item. Every callback defaults to a no-op, so a caller can leave out
 * any event it does not handle.
 */
@Composable
fun QuickDeliveryOptionSection(
    selectedItem: Item,
    fleets: List<QuickFleetItemVo>,
    pickUpType: BookingType,
    reservationInfo: ReservationInfo?,
    productItems: List<QuickProductItemVo>,
    modifier: Modifier = Modifier,
    onTitleClick: () -> Unit = {},
    onFleetSelected: (DisplayFleet) -> Unit = {},
    onPickupTypeSelected: (BookingType) -> Unit = {},
    onProductItemSelected: (Item) -> Unit = {},
) {
    // The caller's modifier is applied only to this outer Column. The title, tab bar and info note
    // each start from a fresh Modifier with their own 20dp horizontal padding, and the fleet and
    // product sections get no padding here.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FendaRoTitleSection(
            title = stringResource(id = LogisticsStringIds.logistics_order_form_delivery_option_title),
            modifier = Modifier.padding(horizontal = 20.dp),
            tip = stringResource(id = LogisticsStringIds.logistics_order_form_delivery_option_card_tip),
            onClick = onTitleClick
        )

        // The fleet callback is passed through unchanged, so the DisplayFleet it reports comes
        // straight from the fleet section.
        QuickDeliveryOptionFleetSection(
            selectedItem = selectedItem,
            items = fleets,
            onClickFleet = onFleetSelected
        )

        Spacer(modifier = Modifier.height(20.dp))

        // DIRECT shows the Left tab, and any other BookingType shows Right. The tap handler maps
        // back the other way: Left becomes DIRECT and Right becomes RESERVATION. The caller's
        // callback runs before FendaRoTiara is told.
        QuickTabBarSection(
            tabBarStatus = if (pickUpType == BookingType.DIRECT) TabAlignment.Left else TabAlignment.Right,
            info = reservationInfo,
            modifier = Modifier.padding(horizontal = 20.dp),
            onTabClick = {
                // 선택된 탭을 BookingType으로 변환하여 onPickupTypeSelected 콜백에 전달합니다.
                val newType = if (it == TabAlignment.Left) BookingType.DIRECT else BookingType.RESERVATION
                onPickupTypeSelected(newType)
                // FendaRoTiara에 선택 정보를 전달합니다.
                FendaRoTiara.onQuickPickupTypeSelected(newType)
            }
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Product taps report an Item rather than a QuickProductItemVo, and the handler is
        // forwarded as is.
        QuickDeliveryOptionProductSection(
            selectedItem = selectedItem,
            productItems = productItems,
            onItemSelected = onProductItemSelected
        )

        Spacer(modifier = Modifier.height(20.dp))

        FendaRoInfoSection(
            info = stringResource(id = LogisticsStringIds.logistics_order_form_fleet_warning_info),
            modifier = Modifier.padding(horizontal = 20.dp)
        )

        // The final 28dp spacer keeps a gap below the warning note at the bottom of the column.
        Spacer(modifier = Modifier.height(28.dp))
    }
}

/**
 * The preview passes only the required data and onFleetSelected, so the title, tab and product
 * callbacks keep their no-op defaults.
 */
@Composable
@Preview
private fun previewSection() {
    // A single provided item serves as the selected item and as the item of all three sample
    // products.
    val item = IxraRioItemProvider()

    // All five sample fleets share the same on/off drawables and differ only in DisplayFleet and
    // string ids.
    val fleets = listOf(
        QuickFleetItemVo(
            displayFleet = DisplayFleet.MOTORCYCLE,
            name = LogisticsStringIds.logistics_fleet_motorcycle_title,
            desc = LogisticsStringIds.logistics_order_form_fleet_motorcycle_description,
            selectedResId = LogisticsDrawableIds.img_92_quick_on,
            unSelectedResId = LogisticsDrawableIds.img_92_quick_off
        ),
        QuickFleetItemVo(
            displayFleet = DisplayFleet.PASSENGER_CAR,
            name = LogisticsStringIds.logistics_fleet_passenger_car_title,
            desc = LogisticsStringIds.logistics_order_form_fleet_passenger_car_description,
            selectedResId = LogisticsDrawableIds.img_92_quick_on,
            unSelectedResId = LogisticsDrawableIds.img_92_quick_off
        ),
        QuickFleetItemVo(
            displayFleet = DisplayFleet.DAMAS,
            name = LogisticsStringIds.logistics_fleet_damas_title,
            desc = LogisticsStringIds.logistics_order_form_fleet_damas_description,
            selectedResId = LogisticsDrawableIds.img_92_quick_on,
            unSelectedResId = LogisticsDrawableIds.img_92_quick_off
        ),
        QuickFleetItemVo(
            displayFleet = DisplayFleet.RABO,
            name = LogisticsStringIds.logistics_fleet_rabo_title,
            desc = LogisticsStringIds.logistics_order_form_fleet_rabo_description,
            selectedResId = LogisticsDrawableIds.img_92_quick_on,
            unSelectedResId = LogisticsDrawableIds.img_92_quick_off
        ),
        QuickFleetItemVo(
            displayFleet = DisplayFleet.TON,
            name = LogisticsStringIds.logistics_fleet_ton_title,
            desc = LogisticsStringIds.logistics_order_form_fleet_ton_description,
            selectedResId = LogisticsDrawableIds.img_92_quick_on,
            unSelectedResId = LogisticsDrawableIds.img_92_quick_off
        )
    )

    // All three sample products share one icon and are flagged both recommended and on sale, so
    // the preview does not show the unflagged state.
    val products = listOf(
        QuickProductItemVo(
            item = item,
            resId = LogisticsDrawableIds.ic_56_item_quick_economy,
            name = "이코노미",
            desc = "4시간 30분 내 배송",
            isRecommended = true,
            isSale = true
        ),
        QuickProductItemVo(
            item = item,
            resId = LogisticsDrawableIds.ic_56_item_quick_economy,
            name = "일반",
            desc = "1시간 59분 내 배송",
            isRecommended = true,
            isSale = true
        ),
        QuickProductItemVo(
            item = item,
            resId = LogisticsDrawableIds.ic_56_item_quick_economy,
            name = "급송",
            desc = "1시간 19분 내 배송",
            isRecommended = true,
            isSale = true
        )
    )

    // Starting with DIRECT and a null reservationInfo renders the Left tab with no reservation
    // details.
    QuickDeliveryOptionSection(
        selectedItem = item,
        fleets = fleets,
        pickUpType = BookingType.DIRECT,
        reservationInfo = null,
        productItems = products,
        modifier = Modifier,
        onFleetSelected = {}
    )
}
