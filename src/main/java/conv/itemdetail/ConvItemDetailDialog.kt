/*
 * Shows a bottom-sheet dialog with guide texts for a selected item, loaded through a Mavericks
 * view model. The dialog maps the item's order type to a service type, asks the view model to
 * fetch the texts, and renders nothing until the state holds them. It then hosts a screen that
 * draws a card with an optional close button above a detail section, passing link clicks out
 * through onTextClick.
 */
package conv.itemdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.kakao.taxi.R
import app.ui.image.RenbezaImage
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.logistics.domain.model.conv.ConvGuideTexts
import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.order.toOrderTypeImageResId
import com.kakao.logistics.feature.order.itemsdetail.ConvItemDetailState
import compose.dialog.RenbezaBottomSheetDialog
import unnamed.RenbezaTheme

/**
 * Used only by the preview below; lazy, so it is built the first time the preview reads it.
 */
private val sampleTexts by lazy {
    ConvGuideTexts(
        "potenti",
        "per",
        "erat",
        "luctus",
        "pulvinar",
        "epicuri",
        listOf(),
    )
}

@Composable
fun ConvItemDetailDialog(
    selectedItem: Item,
    viewModel: ConvItemDetailViewModel = mavericksViewModel(),
    onTextClick: (String) -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // Subscribes only to the guide-texts field of the view model state, so this dialog recomposes
    // when that field changes.
    val uiState = viewModel.collectAsState(ConvItemDetailState::convGuideTexts).value()

    // Keyed on Unit, so the fetch runs once when the dialog enters composition and does not rerun
    // if selectedItem changes. If the order type maps to no service type, nothing is fetched and,
    // by the check below, the sheet never appears.
    LaunchedEffect(Unit) {
        ConvServiceType.from(selectedItem.orderType)?.let {
            viewModel.fetchConvGuideTexts(it.name)
        }
    }

    // Nothing is shown until the guide texts have been loaded
    uiState?.let {
        // A dismiss request clears the view model state before handing control to the caller.
        RenbezaBottomSheetDialog(
            onDismissRequest = {
                viewModel.clear()
                onDismiss()
            },
        ) {
            ConvItemDetailScreen(
                convGuideTexts = uiState,
                imageResId = selectedItem.orderType.toOrderTypeImageResId(false),
                onTextClick = onTextClick,
                onCloseClick = onDismiss,
            )
        }
    }
}

@Composable
fun ConvItemDetailScreen(
    convGuideTexts: ConvGuideTexts,
    modifier: Modifier = Modifier,
    showCloseButton: Boolean = true,
    imageResId: Int = R.drawable.ic_56_item_quick_truck,
    onTextClick: (String) -> Unit = {},
    onCloseClick: () -> Unit = {},
) {
    // Only the top corners are rounded and elevation is zero, so the card sits flush against the
    // sheet's edges.
    Card(
        modifier = modifier,
        // 큰 둥근 모서리
        shape = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp,
        ),
        backgroundColor = RenbezaTheme.colors.primary2,
        elevation = 0.dp,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The padding stays even when the close button is hidden, so the header still takes
            // 16dp of height before the spacer.
            Box(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // X 버튼
                if (showCloseButton) {
                    IconButton(
                        onClick = onCloseClick,
                    ) {
                        RenbezaImage(
                            modifier = Modifier
                                .padding(6.dp)
                                .size(width = 24.dp, height = 24.dp),
                            resId = R.drawable.ic_24_close,
                            contentDescription = null,
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Null links are dropped here; only non-null URLs reach onTextClick.
            ConvItemDetailSection(
                modifier = Modifier.fillMaxWidth(),
                convGuideTexts = convGuideTexts,
                iconRes = imageResId,
                onUrlClick = { url -> url?.let(onTextClick) },
            )
        }
    }
}

/**
 * Relies on the defaults: close button shown, truck icon, and no-op callbacks.
 */
@Composable
@Preview
private fun ConvItemDetailScreenPreview() {
    ConvItemDetailScreen(
        convGuideTexts = sampleTexts,
    )
}
