/*
 * Shows an item's delivery details in a bottom sheet. The public dialog wraps the private screen
 * in a Renbeza bottom sheet dialog, and the screen lays out a card with rounded top corners, an
 * optional close button and the detail section. The same onClose callback handles both the sheet's
 * dismiss request and the close button, so the caller sees either path the same way. The memo
 * string is passed down as the section's click value, and it reaches onMemoCopy only when that
 * value is non-null.
 */
package conv.itemdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.kakao.taxi.R
import app.logistics.strings.LogisticsStringIds

import com.kakao.logistics.domain.model.itemdetail.ItemDetail
import com.kakao.logistics.domain.model.order.OrderType

import compose.dialog.RenbezaBottomSheetDialog

import unnamed.RenbezaTheme

/**
 * Sample details used only by the preview, built on first access; size info and minimum fleet are
 * left null.
 */
private val previewItemDetail by lazy {
    ItemDetail(
        orderTypeImage120H = R.drawable.img_120_item_quick,
        title = LogisticsStringIds.logistics_item_title_quick,
        message = LogisticsStringIds.logistics_order_form_item_detail_dialog_quick_message,
        sizeInfo = null,
        info = LogisticsStringIds.logistics_order_form_item_detail_dialog_use_guide_title,
        infoMessage = LogisticsStringIds.logistics_order_form_item_detail_dialog_distance_extra_fare_info_message,
        orderType = OrderType.QUICK,
        isSafe = false,
        isLargeQuick = false,
        minFleet = null,
    )
}

@Composable
fun ParcelDeliveryDetailDialog(
    itemDetail: ItemDetail,
    modifier: Modifier = Modifier,
    onMemoCopy: (String) -> Unit = {},
    onClose: () -> Unit = {},
) {
    RenbezaBottomSheetDialog(
        onDismissRequest = onClose,
    ) {
        // The memo is a fixed literal here rather than a caller argument, so every instance of
        // this dialog copies the same text.
        ParcelDeliveryDetailScreen(
            itemDetail = itemDetail,
            modifier = modifier,
            showCloseButton = true,
            memo = "https://www.goodsflow.com/privacy",
            onMemoCopy = onMemoCopy,
            onClose = onClose,
        )
    }
}

@Composable
private fun ParcelDeliveryDetailScreen(
    itemDetail: ItemDetail,
    modifier: Modifier = Modifier,
    showCloseButton: Boolean = true,
    memo: String? = null,
    onMemoCopy: (String) -> Unit = {},
    onClose: () -> Unit = {},
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        backgroundColor = RenbezaTheme.colors.primary2,
        elevation = 0.dp,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // When this is false, the padded Box stays empty but still takes its padding in
                // the layout.
                if (showCloseButton) {
                    IconButton(onClick = onClose) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_x_500),
                            contentDescription = "Close"
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // A null value is dropped before onMemoCopy, so callers only ever receive a string.
            ParcelDeliveryDetailSection(itemDetail = itemDetail, clickValue = memo, onClick = { value -> value?.let(onMemoCopy) })
        }
    }
}

@Composable
@Preview
private fun ParcelDeliveryDetailScreenPreview() {
    // Leaves memo at its null default and uses no-op callbacks, so clicks in the preview have no
    // effect.
    ParcelDeliveryDetailScreen(itemDetail = previewItemDetail)
}
