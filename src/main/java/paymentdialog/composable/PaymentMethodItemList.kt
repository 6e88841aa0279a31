/*
 * Shows payment methods as a horizontally swiped carousel of cards that opens on the currently
 * selected method and reports every page the user settles on back as the new selection. The pager
 * state is shared by the selection effects, the per-card scaling and the indicator below the
 * pager. The side padding comes from the screen width and is tuned so a change in width does not
 * leave the pager off its page. Each list entry is drawn by the item composable matching its
 * variant.
 */
package paymentdialog.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.payment.PaymentMethodVO
import app.payment.extensions.paymentSetupCardShadow
import kotlinx.coroutines.flow.distinctUntilChanged
import payment4.PaymentProviders.PaymentMethodType2
import paymentmethod2.AddPaymentMethod
import paymentmethod2.BizCardItem
import paymentmethod2.DefaultPaymentMethodItem
import paymentmethod2.DirectPayShortcutItem
import paymentmethod2.DirectPaymentItem
import unnamed.RenbezaTheme
import kotlin.math.abs

@Composable
fun PaymentMethodItemList(
    paymentMethodList: List<PaymentMethodVO>,
    selectedPaymentMethod: PaymentMethodVO?,
    onAddPaymentMethodClick: (PaymentMethodType2) -> Unit,
    onPaymentMethodItemSelected: (PaymentMethodVO) -> Unit,
    modifier: Modifier = Modifier,
    onEmptyClick: () -> Unit = {}
) {
    // Wrapped so the long-running collector below always calls the latest callback without being
    // restarted when the caller passes a new lambda.
    val currentOnItemSelected by rememberUpdatedState(onPaymentMethodItemSelected)
    // Index of the entry whose id matches the selected method, or 0 when nothing is selected or no
    // id matches; for example, a match on the third entry gives 2.
    val initialPage =
        selectedPaymentMethod?.let {
            paymentMethodList.indexOfFirst { paymentMethod -> paymentMethod.id == it.id }
                .takeIf { it != -1 }
        } ?: 0
    val pagerState = rememberPagerState(initialPage = initialPage) { paymentMethodList.size }

    // rememberPagerState only uses initialPage on first composition, so a selection changed from
    // outside is applied here by scrolling to its page.
    LaunchedEffect(initialPage) {
        if (initialPage != pagerState.currentPage) {
            pagerState.scrollToPage(initialPage)
        }
    }

    // The collector also emits the starting page, so the caller hears about the initial selection
    // too. distinctUntilChanged drops repeats of the same page, and keying on the list restarts
    // collection with fresh entries.
    LaunchedEffect(pagerState, paymentMethodList) {
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect { page ->
                val selectedPaymentMethod = paymentMethodList[page]
                currentOnItemSelected(selectedPaymentMethod)
            }
    }
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val constantSpacingWidth = 12
    val cardWidth = 232.dp
    val horizontalPaddingWidth: Dp = 20.dp
    // Example: on a 360dp-wide screen, (360 - 40 - 232) / 2 = 44dp of padding on each side.
    val dividedSpacingWidth: Dp = ((screenWidth - (horizontalPaddingWidth * 2) - cardWidth) / 2)

    // The huge starting value makes the first composition take the shrink branch, so the padding
    // is set straight away.
    var contentPadding by remember { mutableStateOf(10000.dp) }

    // A shrinking padding is applied at once; a growing one is applied after re-snapping the pager to its current page
    if (dividedSpacingWidth > contentPadding) {
        // Keyed on the new width so the re-snap and update run once per growth rather than on
        // every recomposition.
        LaunchedEffect(dividedSpacingWidth) {
            pagerState.scrollToPage(pagerState.currentPage)
            contentPadding = dividedSpacingWidth
        }
    } else {
        contentPadding = dividedSpacingWidth
    }



    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(horizontal = contentPadding),
            pageSpacing = constantSpacingWidth.dp,
            key = { paymentMethodList[it].id }
        ) { page ->

            val alpha by remember {
                // Distance of this page from the scroll position, clamped to 0..1 and inverted.
                // With currentPage 2, offset 0.5 and page 3 it gives 1 - 0.5 = 0.5; the settled
                // page gives 1.
                derivedStateOf {
                    1f - abs(pagerState.currentPage - page + pagerState.currentPageOffsetFraction)
                        .coerceIn(0f, 1f)
                }
            }
            // The closeness value feeds the shadow modifier as its scale, so cards shrink as they
            // move away from the centre.
            val paymentMethodItemModifier = Modifier.paymentSetupCardShadow(
                scale = alpha
            )
            // Callers must filter TPoint entries out beforehand, because reaching one here throws
            // while drawing.
            when (val paymentMethodItem = paymentMethodList[page]) {
                is PaymentMethodVO.DirectPayment -> {
                    DirectPaymentItem(
                        cardTitle = paymentMethodItem.titleText,
                        displayType = paymentMethodItem.displayType,
                        modifier = paymentMethodItemModifier
                    )
                }

                is PaymentMethodVO.BizCard -> {
                    BizCardItem(
                        cardTitle = paymentMethodItem.titleText,
                        badgeText = paymentMethodItem.badgeText,
                        modifier = paymentMethodItemModifier
                    )
                }

                is PaymentMethodVO.DefaultMethodFormat -> {
                    DefaultPaymentMethodItem(
                        cardTitle = paymentMethodItem.titleText,
                        badgeText = paymentMethodItem.badgeText,
                        backgroundColor = paymentMethodItem.bgColor,
                        imageUrl = paymentMethodItem.logoImageUrl,
                        modifier = paymentMethodItemModifier,
                        enabled = paymentMethodItem.method.valid
                    )
                }

                is PaymentMethodVO.DirectPaymentShortcut -> {
                    DirectPayShortcutItem(
                        modifier = paymentMethodItemModifier,
                        onClick = onEmptyClick
                    )

                }

                is PaymentMethodVO.TPoint -> throw IllegalStateException("TPoint is not drawn in the PaymentMethodItemList")

                is PaymentMethodVO.RegisterMethod -> {
                    AddPaymentMethod(
                        providerType = paymentMethodItem.providerType,
                        onClick = onAddPaymentMethodClick,
                        modifier = paymentMethodItemModifier
                    )
                }
            }
        }

        // The indicator and its spacing appear only when there are at least two cards to move
        // between.
        if (paymentMethodList.size >= 2) {
            Spacer(modifier = Modifier.height(12.dp))
            CardIndicatorSection(
                pagerState = pagerState
            )
        }
    }
}

@Composable
private fun PaymentMethodListPreview() {
    RenbezaTheme {
        Text("Sample text")
    }
}
