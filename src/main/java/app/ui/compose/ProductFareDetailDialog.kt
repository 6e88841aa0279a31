/*
 * Shows a product's fare breakdown in a bottom sheet. Two public overloads, one built from a
 * GrabProduct with PaymentInfoVo totals and one from a list of Payment deposits, each turn its
 * input into FareInfoVo rows and pass them to a private layout. The layout draws, from top to
 * bottom: a product header, one row per fare, optional T point and coupon deduction rows, the
 * estimated total, a full-width divider, and the FareInfoDialogSection for the fare rule. It also
 * places a confirm button in the action slot. The sheet stays open until the caller acts on
 * onDismissRequest or onPositiveButtonClick.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.coupon.Payment
import app.coupon.PaymentMethodType
import app.model.FareRule
import app.model.GrabProduct
import app.place.PaymentInfoVo
import app.resources8.StringIds
import app.zalrotix.FareInfoDialogSection
import app.ui.util.toDurationStringForHoursMin
import app.ui.util.toKoreanWonString
import app.ui.util.toMoneyFormatString
import app.compose2.fixedSp
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import evvenia.DashedSingleLine
import unnamed.RenbezaTheme
import androidx.compose.material.Divider
import androidx.compose.material.Text
import coil.compose.rememberAsyncImagePainter
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.layout.ContentScale
import resources.StringResources
import androidx.compose.ui.res.stringResource

@Composable
fun ProductFareDetailDialog(
    grabProduct: GrabProduct,
    fareRule: FareRule,
    paymentInfoVo: PaymentInfoVo,
    onDismissRequest: () -> Unit,
    onPositiveButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // The context is read here, in composition, so that the let lambda below can use it to format
    // the pickup ETA.
    val context = LocalContext.current

    // Both overloads set up the sheet the same way, with usePlatformDefaultWidth = false, so they
    // differ only in what they hand to the layout.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = RenbezaBottomSheetDialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // The fare rows get a null paymentMethod, and null is never in the COUPON or T_POINT list.
        // From this overload, a fare with amount 0 therefore shows a formatted zero amount, not
        // the pending label.
        ProductFareDetailDialogLayout(
            productImageUrl = grabProduct.imageUrl,
            productTitle = grabProduct.name,
            productDescription = grabProduct.description,
            pickupEta = grabProduct.pickupEta?.let {
                // pickupEta is converted to Int before formatting as hours and minutes. When
                // pickupEta is null, the whole chain yields null, and the ETA is dropped from the
                // joined info line.
                it.toInt().toDurationStringForHoursMin(context)
            }?.toString(),
            fares = grabProduct.fares.map { fare ->
                FareInfoVo(
                    label = fare.typeLabel,
                    amount = fare.amount,
                    paymentMethod = null
                )
            },
            fareRule = fareRule,
            usedTPoint = paymentInfoVo.usedTPoint,
            couponDiscount = paymentInfoVo.couponDiscount,
            isAvailable = false,
            estimatedPrice = paymentInfoVo.estimatedPrice,
            onPositiveButtonClick = onPositiveButtonClick,
        )
    }

}

/**
 * This overload fills the same layout from a list of Payment deposits. It has no pickup ETA, and
 * it keeps each deposit's method so the pending-price label can appear for zero-amount coupon or T
 * point entries.
 */
@Composable
fun ProductFareDetailDialog(
    productImageUrl: String,
    productTitle: String,
    productDescription: String,
    deposits: List<Payment>,
    fareRule: FareRule,
    isAvailable: Boolean,
    estimatedPrice: Long,
    onDismissRequest: () -> Unit,
    onPositiveButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The sheet properties match the GrabProduct overload, so both entry points present the layout
    // identically.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = RenbezaBottomSheetDialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // pickupEta is null here, so the header's info line holds only productDescription.
        ProductFareDetailDialogLayout(
            productImageUrl = productImageUrl,
            productTitle = productTitle,
            productDescription = productDescription,
            pickupEta = null,
            fares = deposits.map {
                // Keeping it.method is what lets the layout tell a zero-amount coupon or T point
                // deposit apart from any other zero fare.
                FareInfoVo(
                    label = it.typeLabel,
                    amount = it.amount,
                    paymentMethod = it.method,
                )
            },
            fareRule = fareRule,
            usedTPoint = 0L,
            couponDiscount = 0L,
            isAvailable = isAvailable,
            estimatedPrice = estimatedPrice,
            onPositiveButtonClick = onPositiveButtonClick,
        )
    }
}

/**
 * This shared layout has a fixed order: a scrollable body with the header, fare rows, deductions
 * and total, then a fare rule section, plus the confirm button passed as actionEnd. The
 * isAvailable parameter is not read in the code shown.
 */
@Composable
private fun ProductFareDetailDialogLayout(
    productImageUrl: String,
    productTitle: String,
    productDescription: String,
    pickupEta: String?,
    fares: List<FareInfoVo>,
    fareRule: FareRule,
    usedTPoint: Long,
    couponDiscount: Long,
    isAvailable: Boolean,
    estimatedPrice: Long,
    onPositiveButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    // This context is used by toKoreanWonString for every won amount in the layout.
    val context = LocalContext.current

    // The dialog title and the single confirm action come from the common layout. The body lambda
    // below supplies the content.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        title = stringResource(id = StringResources.splyt_expected_price_dialog_title),
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = onPositiveButtonClick,
                modifier = Modifier
                    .weight(1f)
                    .semantics {
                        // Declaring the Button role makes accessibility services announce the
                        // primary action as a button.
                        role = Role.Button
                    }
            ) {
                // The confirm button only calls onPositiveButtonClick. Dismissing or acting on the
                // choice is left to the caller.
                Text(text = stringResource(id = StringResources.btn_drive_confirm_ok))
            }
        }
    ) {
        // The weight(1f) bounds this column to the space the dialog layout has left, and
        // verticalScroll lets long fare lists and rule text scroll within it instead of growing
        // the sheet.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
        ) {
            // The 20dp horizontal padding covers the header, fare rows and total. The thick
            // divider further down sits outside this column so it can reach the sheet edges.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The image is decorative (null contentDescription). align(CenterHorizontally)
                // overrides the column's Start alignment, so only the 120dp image is centered.
                Image(
                    painter = rememberAsyncImagePainter(model = productImageUrl),
                    contentDescription = null,
                    modifier = Modifier
                        .size(120.dp)
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.Fit
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = productTitle,
                    color = RenbezaTheme.colors.neutral1,
                    fontSize = 18.fixedSp,
                    style = RenbezaTheme.typography.headlineB
                )
                Spacer(modifier = Modifier.height(2.dp))
                // The description and ETA are joined with a middle dot, and a null ETA is removed.
                // For example, "Taxi" and "5 min" give "Taxi ∙ 5 min", and "Taxi" with no ETA
                // gives just "Taxi".
                val productInfo = listOfNotNull(
                    productDescription,
                    pickupEta
                ).joinToString(" ∙ ")
                Text(
                    productInfo,
                    color = RenbezaTheme.colors.neutral2,
                    fontSize = 14.fixedSp,
                    style = RenbezaTheme.typography.body2
                )
                Spacer(modifier = Modifier.height(16.dp))

                // A 1dp divider separates the header from the fare rows.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = RenbezaTheme.colors.neutral6
                )
                Spacer(modifier = Modifier.height(12.dp))

                // Each fare row is preceded by a 4dp spacer, so rows stay evenly spaced even when
                // fares is empty and no rows are drawn.
                fares.forEach { fareInfoVo ->
                    Spacer(modifier = Modifier.height(4.dp))
                    // The label keeps its natural width. The amount text takes the remaining width
                    // via weight(1f) and aligns End, which pushes it to the right edge.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = fareInfoVo.label,
                            color = RenbezaTheme.colors.neutral2,
                            fontSize = 14.fixedSp,
                            textAlign = TextAlign.Start,
                            style = RenbezaTheme.typography.body2,
                        )
                        Spacer(modifier = Modifier.width(8.dp))

                        // A zero amount for a coupon or T point payment shows a
                        // pending-application label in the primary color instead of a zero price.
                        // For example, a coupon deposit with amount 0 shows the label, while the
                        // same coupon with 3000 shows the formatted 3000 won amount. Any other
                        // method, including null, always takes the formatted branch.
                        if (fareInfoVo.amount == 0L && fareInfoVo.paymentMethod in listOf(
                                PaymentMethodType.COUPON,
                                PaymentMethodType.T_POINT
                            )
                        ) {
                            Text(
                                text = stringResource(id = StringResources.splyt_driving_payment_info_pending_apply_price),
                                modifier = Modifier.weight(1f),
                                color = RenbezaTheme.colors.primary1,
                                fontSize = 14.fixedSp,
                                textAlign = TextAlign.End,
                                style = RenbezaTheme.typography.body2,
                            )

                        } else {
                            // A non-pending amount is formatted as won with the shared context,
                            // including a genuine zero for methods other than coupon or T point.
                            Text(
                                text = fareInfoVo.amount.toKoreanWonString(context).toString(),
                                modifier = Modifier.weight(1f),
                                color = RenbezaTheme.colors.neutral1,
                                fontSize = 14.fixedSp,
                                textAlign = TextAlign.End,
                                style = RenbezaTheme.typography.body2,
                            )
                        }
                    }
                }

                // The T point row appears only for a non-zero value. The Payment overload passes
                // 0, so it never shows there.
                if (usedTPoint != 0L) {
                    Spacer(modifier = Modifier.height(4.dp))
                    // The row has the same label and weighted-amount structure as the fare rows.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(StringIds.lib_pay_kakao_t_point),
                            color = RenbezaTheme.colors.neutral2,
                            fontSize = 14.fixedSp,
                            textAlign = TextAlign.Start,
                            style = RenbezaTheme.typography.body2,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // Points are shown with a leading minus and a P suffix around the
                        // money-formatted value, not as won, because they are a point deduction.
                        Text(
                            text = "-${usedTPoint.toMoneyFormatString()}P",
                            modifier = Modifier.weight(1f),
                            color = RenbezaTheme.colors.neutral1,
                            fontSize = 14.fixedSp,
                            textAlign = TextAlign.End,
                            style = RenbezaTheme.typography.body2,
                        )
                    }
                }

                // The coupon row follows the same rule: it is hidden at 0 and never shown from the
                // Payment overload.
                if (couponDiscount != 0L) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(StringIds.base_coupon),
                            color = RenbezaTheme.colors.neutral2,
                            fontSize = 14.fixedSp,
                            textAlign = TextAlign.Start,
                            style = RenbezaTheme.typography.body2,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // The coupon amount is formatted as won with a leading minus, unlike the T
                        // point row's P suffix.
                        Text(
                            text = "-${couponDiscount.toKoreanWonString(context)}",
                            modifier = Modifier.weight(1f),
                            color = RenbezaTheme.colors.neutral1,
                            fontSize = 14.fixedSp,
                            textAlign = TextAlign.End,
                            style = RenbezaTheme.typography.body2,
                        )
                    }
                }

                // The dashed line marks the end of the itemized rows and the start of the total.
                DashedSingleLine(
                    modifier = Modifier
                        .padding(top = 12.dp, bottom = 8.dp)
                        .fillMaxWidth()
                        .height(1.dp),
                    color = RenbezaTheme.colors.neutral5
                )

                // Both texts in the total row use weight(1f), so the label and the price each take
                // half the row width.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp, bottom = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(StringIds.lib_pay_set_estimated_amt),
                        modifier = Modifier.weight(1f),
                        color = RenbezaTheme.colors.primary1,
                        fontSize = 14.fixedSp,
                        textAlign = TextAlign.Start,
                        style = RenbezaTheme.typography.body2,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // The total is shown exactly as estimatedPrice. It is not recomputed from the
                    // fare, point and coupon rows, so those rows and this figure agree only if the
                    // caller supplies consistent values.
                    Text(
                        text = estimatedPrice.toKoreanWonString(context).toString(),
                        modifier = Modifier.weight(1f),
                        color = RenbezaTheme.colors.primary1,
                        fontSize = 16.fixedSp,
                        textAlign = TextAlign.End,
                        style = RenbezaTheme.typography.body1B,
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // The 4dp divider is drawn outside the padded column, so it spans the full sheet width
            // and sets the fare rule section apart.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp),
                color = RenbezaTheme.colors.bg2
            )

            // This second padded column holds the fare rule heading and its details, below the
            // divider.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(StringResources.splyt_onboard_fare_info_popup_title),
                    color = RenbezaTheme.colors.neutral1,
                    fontSize = 16.fixedSp,
                    style = RenbezaTheme.typography.body1B
                )
                // Horizontal padding is 0 here because the enclosing column already supplies the
                // 20dp inset. The fare rule itself is rendered entirely by FareInfoDialogSection.
                FareInfoDialogSection(
                    fareRule = fareRule,
                    modifier = Modifier
                        .padding(vertical = 8.dp, horizontal = 0.dp)
                )
            }
        }
    }
}
