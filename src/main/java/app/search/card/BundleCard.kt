/*
 * Renders a search result bundle as a card: a clickable main product on top, then its sub
 * products, either as a single faded preview or as a full list. BundleCard holds the only state, a
 * saved isExpanded flag. When the bundle reports expandable(), a button flips that flag and logs
 * an analytics event; otherwise the folded sub item is shown plain, with no toggle. Every row
 * passes its own RideProduct to the same onItemClick, so the caller decides what a tap does.
 * BundleSubItem draws one fixed-height row and can add a gradient overlay, and BundleSubItemList
 * stacks such rows without it.
 */
package app.search.card

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import analytics.tiara.LocalAnalyticsAdapter
import analytics2.logTiara
import app.coupon.cards.SearchResultLogger
import app.coupon.cards.getPriceText
import app.compose2.previewBackground
import app.compose2.throttledClickable
import app.home.items.SearchBoardItem
import app.ride.RideProduct
import coil.compose.AsyncImage
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

/**
 * Shows one SearchBoardItem.ExpandableItem. isTaxiAvailable is used only for the analytics event
 * sent when the expand button is clicked.
 */
@Composable
fun BundleCard(
    productResultBundle: SearchBoardItem.ExpandableItem,
    isTaxiAvailable: Boolean,
    onItemClick: (RideProduct) -> Unit,
    modifier: Modifier = Modifier,
) {
    val analytics = LocalAnalyticsAdapter.current
    // rememberSaveable keeps the folded or expanded choice through configuration changes and
    // saved-state restore, so the card does not snap back to folded.
    var isExpanded by rememberSaveable { mutableStateOf(false) }
    val mainItem: RideProduct = productResultBundle.mainItem

    Card(
        modifier = modifier,
        shape = RenbezaTheme.shapes.shape8,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            BundleMainItem(mainItem, onItemClick)
            // Only expandable bundles get the toggle. For those, the folded view shows
            // subItemWhenFolded with a fade, and the expanded view swaps it for the whole
            // subItemListWhenExpanded.
            if (productResultBundle.expandable()) {
                if (isExpanded) {
                    BundleSubItemList(
                        productResultBundle.subItemListWhenExpanded,
                        onItemClick,
                    )
                } else {
                    BundleSubItem(
                        productResultBundle.subItemWhenFolded,
                        onItemClick,
                        showGradient = true,
                    )
                }
                // In expandable bundles the coupon line sits between the sub items and the button,
                // whichever state is shown.
                productResultBundle.couponText?.let { AvailableCouponInform(it) }
                // The click handler logs before flipping the flag, so the event is sent on both
                // expand and collapse.
                ShowDetailButton(
                    expanded = isExpanded,
                    textRes = productResultBundle.expandButtonTextResId,
                    onButtonClick = {
                        analytics.logTiara(
                            SearchResultLogger.availableTaxiClick(
                                isTaxiAvailable,
                                productResultBundle
                            )
                        )
                        isExpanded = !isExpanded
                    }
                )
            } else {
                // In a non-expandable bundle the folded sub item is the only sub row, drawn
                // without the fade because nothing more can be revealed.
                BundleSubItem(productResultBundle.subItemWhenFolded, onItemClick, showGradient = false)
                // When couponText is null, a 12dp spacer takes its place so the card still has
                // bottom padding below the last row.
                productResultBundle.couponText?.let {
                    AvailableCouponInform(it)
                } ?: Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}

@Composable
internal fun BundleMainItem(
    item: RideProduct,
    onItemClick: (RideProduct) -> Unit,
    modifier: Modifier = Modifier,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on onItemClick and item, the lambda is rebuilt only when either changes, so
    // throttledClickable gets the same callback across recompositions.
    val onClicked = remember(onItemClick, item) {
        {
            onItemClick(item)
        }
    }
    // The click goes on the whole CardMainInfo with no indication, so taps show no ripple.
    CardMainInfo(
        productResult = item,
        modifier = modifier.throttledClickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClicked,
        ),
    )
}

@Composable
internal fun BundleSubItem(
    item: RideProduct,
    onItemClick: (RideProduct) -> Unit,
    modifier: Modifier = Modifier,
    showGradient: Boolean = false,
) {
    // IntrinsicSize.Min sizes the Box to the row's height (56dp), so the optional gradient's
    // fillMaxSize covers exactly the row instead of expanding without bound.
    Box(modifier = modifier.height(IntrinsicSize.Min), contentAlignment = Alignment.TopStart) {
        val interactionSource = remember { MutableInteractionSource() }
        val onClicked = remember(item, onItemClick) {
            {
                onItemClick(item)
            }
        }
        // The row's height is fixed at 56dp. 16dp spacers at both ends act as horizontal padding.
        Row(
            modifier = Modifier
                .height(56.dp)
                .fillMaxWidth()
                .throttledClickable(interactionSource = interactionSource, indication = null, onClick = onClicked),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.width(16.dp))
            AsyncImage(
                model = item.productImage,
                contentDescription = null,
                modifier = Modifier.size(40.dp).previewBackground(),
            )
            Spacer(modifier = Modifier.width(10.dp))
            // Only the name takes weight(1F), so it shrinks and ends in an ellipsis on one line
            // while the fare and price keep their full width.
            RenbezaText(
                text = item.displayName,
                style = RenbezaTheme.typography.body1,
                color = RenbezaTheme.colors.neutral2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.weight(1F),
            )
            Spacer(modifier = Modifier.width(4.dp))
            RenbezaText(
                text = item.fareDesc,
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral2,
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The price string is built from the current Context each time the row is composed.
            RenbezaText(
                text = item.getPriceText(LocalContext.current),
                style = RenbezaTheme.typography.body1B,
                color = RenbezaTheme.colors.primary1,
            )
            Spacer(modifier = Modifier.width(16.dp))
        }

        // Fades the folded item out toward the bottom
        if (showGradient) {
            // Drawn after the Row, this Box lies on top of it, from transparent at the top to
            // white1 at the bottom.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(RenbezaTheme.colors.transparent, RenbezaTheme.colors.white1)
                        )
                    )
            )
        }
    }
}

@Composable
internal fun BundleSubItemList(
    items: List<RideProduct>,
    onItemClick: (RideProduct) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows in the expanded list use the default showGradient = false, so none of them is
        // faded.
        for (item in items) {
            BundleSubItem(item = item, onItemClick = onItemClick)
        }
    }
}

@Preview
@Composable
private fun BundleCardPreview() {
    RenbezaTheme {

    }
}

@Preview
@Composable
private fun BundleMainItemPreview() {
    RenbezaTheme {

    }
}

@Preview
@Composable
private fun BundleSubItemListPreview() {
    RenbezaTheme {

    }
}

@Preview
@Composable
private fun BundleSubItemPreview() {
    RenbezaTheme {

    }
}
