/*
 * Shows the ride-product catalog as a bottom sheet. The sheet has an optional discount banner, a
 * drag-handle header and a LazyColumn of products, with the selected product listed first. The
 * sheet's peek and half-expanded heights are built from the offset passed in, the scene's header
 * and product heights, and the banner height held in additionalPaymentDescriptionSectionHeight.
 * The banner reports its measured height through a callback. Side effects move the sheet to half
 * or collapsed when the product list changes, scroll the list back to the top when the sheet
 * settles collapsed or half, and log scroll direction through TelveLin. Header and product taps go
 * through expandBottomSheet, which cycles the sheet between states. The banner text comes from
 * additionalPaymentDescription, which formats coupon amounts with formatCouponDiscount.
 */
package app.call.composable

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import kotlinx.coroutines.launch
import app.model.GrabProduct
import app.place.PaymentInfoVo
import app.scene.MapScene
import app.ui.bottomsheet.BottomSheetState
import app.ui.bottomsheet.SheetValue
import app.ui.bottomsheet.RenbezaBottomSheetScaffold
import app.ui.util.toMoneyFormatString
import app.compose2.pxToDp
import app.compose2.stringResourceFormat
import evvenia.rememberDirectionalLazyListState
import com.kakao.splyt.presentation.call.TelveLin
import payment4.Coupon2
import payment4.PaymentProviders.PaymentMethodType2
import resources.StringResources
import app.resources8.StringIds
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import unnamed.RenbezaTheme
import com.squareup.phrase.Phrase
import java.text.NumberFormat
import kotlin.math.floor

/**
 * Only the sheet is drawn here; the scaffold's main content is empty, so this composable is meant
 * to sit over other UI such as a map.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProductSection(
    sheetOffsetPx: Float,
    scene: MapScene.Catalog,
    bottomSheetState: BottomSheetState,
    additionalPaymentDescriptionSectionHeight: MutableIntState,
    onAdditionalPaymentDescriptionSectionHeightChanged: (Int) -> Unit,
    onProductClick: (scene: MapScene.Catalog, product: GrabProduct) -> Unit,
    onProductInfoClick: (scene: MapScene.Catalog, product: GrabProduct) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Fixed height of the sheet's content column: the screen height in dp less 16dp, used whatever
    // the sheet position.
    val sheetHeight = LocalConfiguration.current.screenHeightDp.dp - 16.dp
    val callProductListState = rememberLazyListState()
    // Wraps the list state so that scrollDirection can be observed by the logging effect below.
    val directionalState =
        rememberDirectionalLazyListState(lazyListState = callProductListState)
    val coroutineScope = rememberCoroutineScope()
    // 선택된 상품을 맨 앞에 두고 나머지 상품을 이어 붙임
    val grabProducts by remember(
        scene.selectedGrabProduct,
        scene.grabProducts,
    ) {
        // Keyed on both inputs, so the order is rebuilt whenever either changes. For example,
        // grabProducts [A, B, C] with B selected gives [B, A, C]. The filter uses equality, while
        // the item keys and isSelected compare productSrl.
        mutableStateOf(
            listOf(
                scene.selectedGrabProduct,
            ).plus(
                scene.grabProducts.filter {
                    it != scene.selectedGrabProduct
                }
            )
        )
    }
    // Null when there is no payment info; the banner row then renders nothing.
    val additionalPaymentDescription = scene.paymentInfoVo?.let {
        additionalPaymentDescription(paymentInfoVo = it)
    }
    // Controls banner visibility. It is true only when a coupon is applied, or points are applied
    // with a payment method other than TPOINT, and the sheet is not well on its way to Expanded.
    val isCouponApplied by remember(scene.paymentInfoVo?.paymentInfo) {
        derivedStateOf {
            // 쿠폰 할인 혹은 티포인트가 적용된 경우에 보여주기 위해
            if (
                (scene.paymentInfoVo?.paymentInfo?.isCouponApplied() == true ||
                        (scene.paymentInfoVo?.paymentInfo?.paymentMethod?.invoke()?.type != PaymentMethodType2.TPOINT &&
                                scene.paymentInfoVo?.paymentInfo?.isPointApplied() == true)).not()
            ) {
                // Neither discount condition holds, so the banner stays hidden whatever the sheet
                // position.
                return@derivedStateOf false
            }
            // The banner hides once progress targets Expanded past a 0.1 fraction. A fraction of
            // 0.05 keeps it visible; 0.3 hides it.
            val isExpanded =
                bottomSheetState.progress.to == SheetValue.Expanded && bottomSheetState.progress.fraction > 0.1
            isExpanded.not()
        }
    }
    // Tap handler shared by the header and the product rows. From any non-expanded state it
    // expands. From expanded it collapses if there is a single product, or goes to half otherwise,
    // so repeated taps toggle. It launches in the composition's scope, so the coroutine ends when
    // this composable leaves.
    val expandBottomSheet = {
        coroutineScope.launch {
            if (bottomSheetState.isExpanded().not()) {
                bottomSheetState.expand()
            } else if (scene.grabProducts.size == 1) {
                bottomSheetState.collapse()
            } else {
                bottomSheetState.half()
            }
        }
    }

    // Also runs on first composition. More than one product opens the sheet to half; one or zero
    // products collapse it.
    LaunchedEffect(
        key1 = scene.grabProducts,
    ) {
        if (scene.grabProducts.size > 1) {
            bottomSheetState.half()
        } else {
            bottomSheetState.collapse()
        }
    }

    // snapshotFlow emits only when the observed direction changes, so each distinct direction is
    // logged once per change.
    LaunchedEffect(directionalState) {
        snapshotFlow {
            directionalState.scrollDirection
        }.collect { scrollDirection ->
            TelveLin.ProductListTiara
                .productListDrag(scrollDirection)
        }
    }

    // Restarting on a new selection matters: snapshotFlow emits the current value immediately. If
    // the sheet is already collapsed or half, the list then jumps to index 0, where the newly
    // selected product now sits.
    LaunchedEffect(
        key1 = bottomSheetState,
        key2 = scene.selectedGrabProduct,
    ) {
        snapshotFlow {
            bottomSheetState.currentValue
        }.collect {
            // Re-reads currentValue rather than the emitted value; an expanded sheet keeps its
            // scroll position.
            if (bottomSheetState.currentValue == SheetValue.Collapsed ||
                bottomSheetState.currentValue == SheetValue.HalfExpanded
            ) {
                callProductListState.scrollToItem(
                    index = 0,
                )
            }
        }
    }

    // Collapsed height shows the header, one product row and the banner, plus 11dp of spacing,
    // above the given offset.
    val sheetPeekHeight = pxToDp(sheetOffsetPx) + scene.bottomSheetHeaderHeight + scene.productHeight +
            pxToDp(additionalPaymentDescriptionSectionHeight.intValue) + 11.dp
    // Half height shows one and a half product rows and leaves out the extra 11dp. With no offset,
    // a 24dp header, an 80dp product and no banner: peek is 24 + 80 + 11 = 115dp, and half is 24 +
    // 120 = 144dp.
    val sheetHalfExpandedHeight = pxToDp(sheetOffsetPx) + scene.bottomSheetHeaderHeight + scene.productHeight * 1.5f +
            pxToDp(additionalPaymentDescriptionSectionHeight.intValue)

    // The sheet can be dragged only when there is more than one product.
    RenbezaBottomSheetScaffold(
        modifier = modifier,
        sheetBackgroundColor = RenbezaTheme.colors.transparent,
        sheetSwipeEnabled = scene.grabProducts.size > 1,
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(sheetHeight)
                    .shadow(
                        elevation = 2.dp,
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                    )
                    .background(
                        color = RenbezaTheme.colors.primary6,
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                    ),
            ) {
                // The description is also needed: visibility alone can be true while paymentInfoVo
                // is null, in which case nothing is drawn.
                AnimatedVisibility(isCouponApplied) {
                    if (additionalPaymentDescription != null) {
                        // The measured pixel height goes to the caller through the callback. The
                        // sheet heights above read the banner height from
                        // additionalPaymentDescriptionSectionHeight.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp)
                                .onSizeChanged { size ->
                                    onAdditionalPaymentDescriptionSectionHeightChanged(size.height)
                                },
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(DrawableResources.ic_16_check_badge_blue),
                                contentDescription = null,
                            )

                            Spacer(modifier = Modifier.width(4.dp))

                            // Applies bold and highlight colour to the formatted discount text,
                            // capped at two centred lines with an ellipsis.
                            RenbezaText(
                                modifier = Modifier.padding(vertical = 12.dp),
                                text = additionalPaymentDescription.toStyledText(
                                    StyleDecorator.Bold,
                                    StyleDecorator.ColorHighlight,
                                ),
                                style = RenbezaTheme.typography.caption1,
                                color = RenbezaTheme.colors.neutral1,
                                overflow = TextOverflow.Ellipsis,
                                textAlign = TextAlign.Center,
                                maxLines = 2,
                            )
                        }
                    }
                }

                // weight(1f) lets the product area take whatever height the fixed sheet column
                // leaves below the banner.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .background(
                            color = RenbezaTheme.colors.primary2,
                            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                        ),
                ) {
                    // Clicks are enabled only with more than one product, matching the rule for
                    // swipe. Indication is null, so the tap shows no ripple.
                    BottomSheetHeader(
                        grabProducts = scene.grabProducts,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(scene.bottomSheetHeaderHeight)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                enabled = scene.grabProducts.size > 1,
                            ) {
                                // Logs the click before changing the sheet state.
                                TelveLin.PlaceTiara.onProductListExpandClick()
                                expandBottomSheet()
                            }
                            .semantics {
                                role = Role.Button
                                // The accessibility label follows the current state: close the
                                // list when expanded, open it otherwise.
                                contentDescription = if (bottomSheetState.isExpanded()) {
                                    "상품 리스트 닫기"
                                } else {
                                    "상품 리스트 열기"
                                }
                            },
                    )

                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth(),
                        state = callProductListState,
                    ) {
                        // The key combines the selected product's srl with each item's srl, so
                        // every key changes when the selection changes and the rows are treated as
                        // new items. productSrl values must be unique within the list, because
                        // LazyColumn rejects duplicate keys.
                        items(
                            items = grabProducts,
                            key = { "${scene.selectedGrabProduct.productSrl} ${it.productSrl}" },
                        ) { currentGrabProduct ->
                            val isSelected = currentGrabProduct.productSrl == scene.selectedGrabProduct.productSrl

                            if (isSelected) {
                                // The selected row gets the highlighted background and border and
                                // receives the estimated fare. Tapping it only toggles the sheet;
                                // onProductClick is not called.
                                GrabProductSection(
                                    modifier = Modifier
                                        .padding(horizontal = 10.dp)
                                        .clip(RoundedCornerShape(8.dp))
                                        .background(RenbezaTheme.colors.primary6)
                                        .border(
                                            width = 1.dp,
                                            color = RenbezaTheme.colors.primary6_1,
                                            shape = RoundedCornerShape(8.dp)
                                        ),
                                    isSelected = true,
                                    grabProduct = scene.selectedGrabProduct,
                                    paymentInfo = scene.paymentInfoVo?.paymentInfo,
                                    estimatedFare = scene.paymentInfoVo?.estimatedPrice,
                                    onSelect = {
                                        expandBottomSheet()
                                    },
                                    onDetailClick = {
                                        onProductInfoClick(scene, currentGrabProduct)
                                    },
                                )
                            } else {
                                // Other rows receive isShow tied to the expanded state. Selecting
                                // one reports it through onProductClick, then toggles the sheet.
                                GrabProductSection(
                                    modifier = Modifier
                                        .padding(horizontal = 10.dp)
                                        .clip(RoundedCornerShape(8.dp)),
                                    isSelected = false,
                                    isShow = bottomSheetState.isExpanded(),
                                    paymentInfo = scene.paymentInfoVo?.paymentInfo,
                                    onSelect = { grabProduct ->
                                        onProductClick(scene, grabProduct)
                                        expandBottomSheet()
                                    },
                                    grabProduct = currentGrabProduct,
                                )
                            }
                        }
                    }
                }
            }
        },
        sheetState = bottomSheetState,
        sheetPeekHeight = sheetPeekHeight,
        halfExpandedHeight = sheetHalfExpandedHeight,
        content = {},
    )
}

/**
 * Keeps the header's height even when empty; the handle bar appears only when there is more than
 * one product to drag through.
 */
@Composable
private fun BottomSheetHeader(
    grabProducts: List<GrabProduct>,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {

        if (grabProducts.size > 1) {
            Spacer(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .size(width = 40.dp, height = 4.dp)
                    .background(
                        color = RenbezaTheme.colors.neutral4,
                        shape = RoundedCornerShape(2.dp),
                    )
                    .align(Alignment.TopCenter),
            )
        }
    }
}

/**
 * Builds the banner text from the applied discounts. There are three cases: coupon and points,
 * coupon only, or points only. Anything else gives an empty string.
 */
@Composable
private fun additionalPaymentDescription(paymentInfoVo: PaymentInfoVo): CharSequence {
    val context = LocalContext.current
    // Points count here only when usedTPoint is non-zero. A coupon with applied but zero points
    // falls through to the coupon-only branch.
    return if (
        paymentInfoVo.paymentInfo.isCouponApplied() &&
        paymentInfoVo.paymentInfo.isPointApplied() &&
        paymentInfoVo.usedTPoint != 0L
    ) {
        // With no selected coupon the amount is empty, so the text starts with a space before the
        // coupon label.
        val totalDiscountAmount = paymentInfoVo.selectedCoupon
            ?.let {
                it.formatCouponDiscount(context)
            } ?: ""

        // For a 10% rate coupon plus points, this becomes the coupon amount "10%", the coupon
        // label, "&", then the formatted point amount followed by P.
        val discountString =
            "$totalDiscountAmount ${
                stringResource(StringResources.splyt_discount_coupon)
            } & ${
                paymentInfoVo.usedTPoint.toMoneyFormatString()
            }P"

        stringResourceFormat(
            StringResources.splyt_discount_banner_text_1,
            "discount_text" to discountString,
        )
    } else if (paymentInfoVo.paymentInfo.isCouponApplied()) {
        val totalDiscountAmount = paymentInfoVo.selectedCoupon
            ?.let {
                it.formatCouponDiscount(context)
            } ?: ""
        val discountString =
            "$totalDiscountAmount ${stringResource(StringResources.splyt_discount_coupon)}"

        stringResourceFormat(
            StringResources.splyt_discount_banner_text_2,
            "discount_text" to discountString,
        )
    } else if (paymentInfoVo.paymentInfo.isPointApplied() && paymentInfoVo.usedTPoint != 0L) {
        // Points only: the formatted used-point amount with a P suffix becomes the discount text.
        val totalDiscountAmount =
            paymentInfoVo.usedTPoint.toMoneyFormatString() + "P"

        stringResourceFormat(
            StringResources.splyt_discount_banner_text_1,
            "discount_text" to totalDiscountAmount,
        )
    } else {
        ""
    }
}

/**
 * Formats a coupon's discount for display. Rate discounts become a whole percentage and amount
 * discounts a locale-grouped number. Unless onlyAmount is set, a percent sign is added to rates
 * and the amount is placed into the pay amount pattern. Callers in this file use the default, so
 * they get the decorated form.
 */
private fun Coupon2.formatCouponDiscount(
    context: Context,
    onlyAmount: Boolean = false,
): CharSequence {
    var amountString: CharSequence = when (val discount = this.discount) {
        is Coupon2.Discount.RateDiscount -> {
            // The rate is a fraction, scaled to a percentage and floored: 0.155 gives 15.
            floor(discount.rate * 100).toInt().toString()
        }

        is Coupon2.Discount.AmountDiscount -> {
            // Uses the default locale's grouping, so 3000 typically becomes "3,000".
            NumberFormat.getInstance().format(discount.amount)
        }
    }
    // Returns the bare number, with no percent sign or amount pattern.
    if (onlyAmount) {
        return amountString
    }
    amountString = when (discount) {
        is Coupon2.Discount.RateDiscount -> {
            "$amountString%"
        }

        is Coupon2.Discount.AmountDiscount -> {
            // Fills the "n" placeholder of the pay amount pattern with the grouped number.
            Phrase
                .from(context, StringIds.lib_pay_set_amount_format)
                .put("n", amountString)
                .format()
        }
    }
    return amountString
}
