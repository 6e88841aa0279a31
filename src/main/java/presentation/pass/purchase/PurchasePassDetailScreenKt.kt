/*
 * Draws the page for buying a bike pass or switching to one, and passes its clicks back to the
 * caller. PurchasePassDetailScreen collects state from three view models and, once a pass is
 * loaded, hands plain values to PurchasePassDetailView. That view lays out the info, notice,
 * policy and payment sections, plus a bottom bar with an agreement checkbox and the action button.
 * The pass's purchaseStatus drives most choices: the bottom-bar text, whether the button buys or
 * opens a change dialog, and whether the payment method can be edited here. Dialog visibility
 * lives in remembered boolean flags inside the view, and analytics events fire from effects keyed
 * on those flags. The remaining composables are small building blocks and previews fed with fixed
 * sample data.
 */
package presentation.pass.purchase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import com.brisavik.newbike.domain.model.PassProductDetail
import compose.dialog.RenbezaCommonBottomSheet
import compose.dialog.RenbezaCommonDialogLayout
import compose.widget.text.RenbezaText
import payment4.PaymentInfo
import payment4.PaymentProviders
import payment4.TPointUser
import payment4.TPointState
import payment4.UseStatus
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.PaymentMethodChoice
import presentation.pass.mypass.NoticeDiv
import unnamed.RenbezaTheme
import java.time.ZonedDateTime
import androidx.compose.foundation.layout.size
import androidx.compose.ui.res.stringResource
import com.brisavik.newbike.domain.model.RefundPolicies
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import coil.compose.AsyncImage
import com.brisavik.newbike.presentation.pass.purchase.PurchasePassDetailViewModel
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import app.resources8.StringIds
import com.brisavik.newbike.domain.model.BikePaymentInfo
import analytics3.EventTracker
import com.airbnb.mvrx.compose.collectAsState
import com.brisavik.newbike.domain.model.UserProperties
import androidx.compose.material.Divider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.brisavik.newbike.domain.model.MyPassDetail
import com.brisavik.newbike.domain.model.PassProductDetail.PurchaseStatus
import com.brisavik.newbike.domain.model.PassSubType
import com.brisavik.newbike.domain.model.PassSubscriptionInformation
import com.brisavik.newbike.domain.model.PassSubscriptionInformation.ImmediateRenew
import com.brisavik.newbike.domain.model.PassType
import androidx.compose.foundation.text.ClickableText
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.text.style.TextAlign
import app.compose.scaffold.RenbezaScaffold
import app.compose2.rememberThrottled
import app.compose2.stringResourceFormat
import app.map.labels.MembershipLabel
import app.ui.util.toMoneyFormatString
import checkbox.RenbezaCheckboxs
import renbeza.button.RenbezaButtons
import kotlinx.coroutines.delay
import payment4.PaymentProviders.PaymentMethod2
import ui.appbar.RenbezaAppBars

// Small accessors for the boolean flags held in remembered state.
private fun readBooleanState(state: MutableState<Boolean>): Boolean = state.value

private fun writeBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readSecondBooleanState(state: MutableState<Boolean>): Boolean = state.value

internal fun writeSecondBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Shows a label and its value side by side in one row, with the value 12dp to the right in the
 * stronger neutral1 color. Both inputs go through toString, so any spans or styling on a
 * CharSequence are dropped and only the plain text is drawn.
 */
@Composable
fun DescriptionDiv(title: CharSequence, content: CharSequence, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        RenbezaText(
            text = title.toString(),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2,
        )

        RenbezaText(
            modifier = Modifier.padding(start = 12.dp),
            text = content.toString(),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral1,
        )
    }
}

// Payment state used by previews.
internal fun createPreviewState(): PaymentInfo {
    // The method is wrapped in NormalPaymentChoice. The detail view calls paymentMethod?.invoke()
    // on this choice to reach the method and its type, which is what lets previews reach an
    // enabled purchase path.
    val selectedMethod = PaymentMethodChoice.NormalPaymentChoice(
        PaymentProviders.PaymentMethod2.KakaoPayCardMethod(
            id = "",
            name = "신한카드",
            valid = true,
            displayMethodNameMessage = "preview 신한카드",
            displayImageUrl = "",
            null,
            null,
            "",
            "",
            null,
            null,
            null,
            null,
        )
    )
    // coupon is null, so every preview built on this state shows no coupon discount and the button
    // price equals salePrice.
    return PaymentInfo(
        paymentMethod = selectedMethod,
        isEmptyPaymentMethods = false,
        coupon = null,
        tPoint = TPointState(
            false,
            TPointUser(
                "",
                TPointUser.UserStatus.NORMAL,
                false,
                TPointUser.Policy(0L, 0L, 0L),
                0L,
                UseStatus.ENABLED,
                0L,
                3000L,
                0L,
                0L,
            )
        ),
        couponSupport = FeatureSupport.Support,
        pointSupport = FeatureSupport.Support
    )
}

/**
 * Lists notices under a bold title: promotion lines come first, each with a check icon in the
 * primary color, then the pass's own descriptions through NoticeDiv. A null promotion, or null
 * descriptions inside it, simply skips that group.
 */
@Composable
fun NoticeSection(passItem: PassProductDetail, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .padding(top = 20.dp, bottom = 4.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RenbezaText(
            text = stringResource(BikeStringIds.bike_pass_notice),
            style = RenbezaTheme.typography.body1B,
            color = RenbezaTheme.colors.neutral1,
        )

        // Together with the spacer inside each loop, this leaves 16dp above the first notice and
        // 8dp between later ones. With no notices at all, only the title and this 8dp remain.
        Spacer(modifier = Modifier.height(8.dp))
        passItem.promotion?.descriptions?.forEach {
            Spacer(modifier = Modifier.height(8.dp))
            PromotionNoticeDiv(it)
        }
        passItem.descriptions.forEach {
            Spacer(modifier = Modifier.height(8.dp))
            NoticeDiv(it)
        }
    }
}

/**
 * Bottom sheet that asks the user to confirm an immediate switch away from the current pass, with
 * that pass's name, benefit, expiry and passCount handed to a footer card. The sheet ignores
 * dismiss requests, so it goes away only when a button callback makes the caller clear its
 * visibility flag.
 */
@Composable
fun PassImmediateChangeDialog(
    passName: String,
    passBenefit: String,
    passExpiredDateTime: ZonedDateTime,
    passCount: Int,
    onClickConfirm: () -> Unit,
    onClickCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The context is read here, in composable scope, because the footer card receives it as a
    // plain value.
    val context = LocalContext.current

    RenbezaCommonBottomSheet(onDismissRequest = {}) {
        RenbezaCommonDialogLayout(
            header = { Image(painterResource(DrawableResources.ic_48_coupon_blue_fill), contentDescription = null) },
            title = stringResource(BikeStringIds.bike_pass_immediate_change_dialog_title),
            message = stringResource(BikeStringIds.bike_pass_immediate_change_dialog_message),
            actionEnd = { PrimaryButtonContent(onClickConfirm) },
            actionStart = { CloseButtonContent(onClickCancel) },
            modifier = modifier,
            footer = { UsedPassCardContent(passName, passBenefit, passExpiredDateTime, passCount, context) },
        )
    }
}

/**
 * Expandable policy block: the header toggles through onClick, expanded mirrors enabled, and the
 * body lists each description as a bullet. The link to the policy page follows the last bullet
 * only when policyUrl is neither null nor empty. With an empty description list the loop never
 * runs, so no link shows even when a URL is set.
 */
@Composable
public fun PassPolicy(
    name: String,
    passPolicyText: String,
    policyUrl: String?,
    onClick: () -> Unit,
    onClickPolicyUrl: (String) -> Unit,
    modifier: Modifier = Modifier,
    policyDescriptions: List<String> = emptyList(),
    enabled: Boolean = true,
) {
    PolicyDetailContent(
        text = name,
        modifier = modifier,
        onClick = onClick,
        expanded = enabled,
        content = {
            policyDescriptions.forEachIndexed { index, description ->
                PolicyDescriptionContent(
                    modifier = if (index == 0) Modifier else Modifier.padding(top = 4.dp),
                    text = description,
                )

                // The link follows the last description only.
                if (index == policyDescriptions.lastIndex && !policyUrl.isNullOrEmpty()) {
                    // prefix is null, so this row shows only the link text. policyUrl is known to
                    // be non-null here because the same condition checked isNullOrEmpty, and the
                    // smart cast of the parameter carries into the lambda.
                    PolicyDescriptionContentWithLinkText(
                        prefix = null,
                        linkText = passPolicyText,
                        onLinkClick = {
                            onClickPolicyUrl(policyUrl)
                        },
                    )
                }
            }
        },
    )
}

/**
 * Expandable refund policy block: each RefundPolicies entry shows its bold title followed by
 * bullet lines for its descriptions, with 8dp above every title after the first. The more-info
 * link is attached only when linkText is non-null and passPolicyUrl is non-empty.
 */
@Composable
public fun PassRefundPolicy(
    name: String,
    passPolicyUrl: String,
    onClick: () -> Unit,
    onClickPolicyUrl: (String) -> Unit,
    modifier: Modifier = Modifier,
    refundPolicies: List<RefundPolicies> = emptyList(),
    linkText: String? = null,
    enabled: Boolean = true,
) {
    PolicyDetailContent(
        text = name,
        modifier = modifier,
        onClick = onClick,
        expanded = enabled,
        content = {
            refundPolicies.forEachIndexed { index, refundPolicy ->
                RenbezaText(
                    modifier = if (index == 0) Modifier else Modifier.padding(top = 8.dp),
                    text = refundPolicy.title,
                    style = RenbezaTheme.typography.body2B,
                    color = RenbezaTheme.colors.neutral2,
                )

                // Example: with two policies holding two descriptions and one description, the
                // first policy's two bullets are plain, and the second policy's single line
                // becomes the prefix before the link. If the last policy has no descriptions, no
                // row carries the link.
                if (linkText != null && passPolicyUrl.isNotEmpty()) {
                    refundPolicy.descriptions.forEachIndexed { descriptionsIndex, description ->
                        // Only the last description of the last policy carries the link.
                        if (index == refundPolicies.lastIndex && descriptionsIndex == refundPolicy.descriptions.lastIndex) {
                            PolicyDescriptionContentWithLinkText(
                                modifier = Modifier.padding(top = 4.dp),
                                prefix = description,
                                linkText = linkText,
                                onLinkClick = rememberThrottled {
                                    // Wrapped by rememberThrottled, like other click handlers on
                                    // this page, so rapid repeated taps are throttled before
                                    // reaching onClickPolicyUrl.
                                    onClickPolicyUrl(passPolicyUrl)
                                },
                            )
                        } else {
                            PolicyDescriptionContent(
                                modifier = Modifier.padding(top = 4.dp),
                                text = description,
                            )
                        }
                    }
                } else {
                    // Without link text or a URL, every description is a plain bullet. An empty
                    // passPolicyUrl from the screen therefore removes the link from both policy
                    // blocks.
                    refundPolicy.descriptions.forEach { description ->
                        PolicyDescriptionContent(
                            modifier = Modifier.padding(top = 4.dp),
                            text = description,
                        )
                    }
                }
            }
        },
    )
}

/**
 * Bottom sheet confirming a reserved switch rather than an immediate one. It shows a warning icon
 * and the current pass's name, benefit and expiry in its body. As with the immediate dialog,
 * dismiss requests do nothing and the caller closes it from the button callbacks.
 */
@Composable
public fun PassReservationChangeDialog(
    passName: String,
    passBenefit: String,
    passExpiredDateTime: ZonedDateTime,
    onClickConfirm: () -> Unit,
    onClickCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    RenbezaCommonBottomSheet(
        onDismissRequest = { },
    ) {
        RenbezaCommonDialogLayout(
            header = {
                Image(
                    painter = painterResource(DrawableResources.ic_48_warning),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
            },
            title = stringResource(BikeStringIds.bike_pass_reservation_switch_dialog_title),
            message = stringResource(BikeStringIds.bike_pass_reservation_switch_dialog_message),
            actionEnd = { PrimaryButtonContent(onClickConfirm) },
            actionStart = { CloseButtonContent(onClickCancel) },
            modifier = modifier,
        ) {
            // The trailing lambda fills the dialog layout's content slot, whereas the immediate
            // dialog fills the footer slot instead.
            UsedPassDivContent(
                title = passName,
                subtitle = passBenefit,
                expiryDate = passExpiredDateTime,
            )
        }
    }
}

/**
 * Title-only sheet telling the user that a running subscription's payment method is changed from
 * subscription management. The two buttons share the row equally through weight(1f). Tapping one
 * of them is the only way out, since dismiss requests are ignored.
 */
@Composable
fun PassSubscriptionPaymentChangeGuideDialog(
    onClickSubscriptionManagement: () -> Unit,
    onClickCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    RenbezaCommonBottomSheet(
        onDismissRequest = {},
        content = {
            RenbezaCommonDialogLayout(
                modifier = modifier,
                title = stringResource(BikeStringIds.bike_pass_change_payment_guide_title),
                actionEnd = {
                    RenbezaButtons.PrimaryH52(
                        modifier = Modifier.weight(1f),
                        onClick = onClickSubscriptionManagement,
                    ) {
                        Text(text = stringResource(BikeStringIds.bike_pass_subscription_management))
                    }
                },
                actionStart = {
                    RenbezaButtons.OutlinedH52(
                        modifier = Modifier.weight(1f),
                        onClick = onClickCancel,
                    ) {
                        Text(text = stringResource(StringIds.base_cancel))
                    }
                },
            )
        },
    )
}

/**
 * Card showing the subscription's next payment method: a 36 by 24dp image loaded from imageUrl,
 * the name taking the remaining width with an ellipsis, and an arrow. The whole row is clickable
 * through throttledClickable, and PaymentSection wires that click to the guide dialog rather than
 * to the payment editor.
 */
@Composable
fun PaymentDisplaySection(
    imageUrl: String?,
    paymentMethodName: String,
    onClickPayment: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier,
        shape = RenbezaTheme.shapes.shape4,
        backgroundColor = RenbezaTheme.colors.bg2,
        border = BorderStroke(1.0.dp, RenbezaTheme.colors.neutral6),
        elevation = 0.0.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .throttledClickable { onClickPayment() }
                .padding(horizontal = 20.0.dp, vertical = 16.0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // imageUrl may be null and is passed to AsyncImage as is; the fixed size keeps the
            // name and arrow in place either way.
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(width = 36.0.dp, height = 24.0.dp),
            )
            RenbezaText(
                modifier = Modifier
                    .padding(horizontal = 8.0.dp)
                    .weight(weight = 1.0f),
                text = paymentMethodName,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1,
                overflow = TextOverflow.Ellipsis,
            )
            Image(
                painter = painterResource(DrawableResources.ic_16_arrow_right),
                contentDescription = null,
            )
        }
    }
}

/**
 * Used instead of PaymentDisplaySection when the payment method cannot be edited here and the
 * subscription has no next payment method name. The primary-colored border and text mark it as an
 * action, and a tap goes the same way as the display card's tap.
 */
@Composable
fun PaymentNeedToChangeSection(
    onClickPayment: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RenbezaTheme.shapes.shape4
    val backgroundColor = RenbezaTheme.colors.bg2
    Card(
        modifier = modifier,
        shape = shape,
        backgroundColor = backgroundColor,
        border = BorderStroke(1.dp, RenbezaTheme.colors.primary1),
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .throttledClickable(onClick = onClickPayment)
                .padding(horizontal = 20.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RenbezaText(
                text = stringResource(StringIds.base_payment_select_title),
                modifier = Modifier.weight(1f),
                color = RenbezaTheme.colors.primary1,
                overflow = TextOverflow.Ellipsis,
                style = RenbezaTheme.typography.body1,
            )
            Image(
                painter = painterResource(DrawableResources.ic_16_arrow_right),
                contentDescription = null,
            )
        }
    }
}

/**
 * Chooses one of three payment views from the pass status and the subscription's next method. If
 * the status allows changing the method, PaymentSelectSection is shown and its click reports true.
 * Otherwise, a null paymentName gives the need-to-change card and a present one gives the display
 * card, and both report false.
 */
@Composable
fun PaymentSection(
    passItem: PassProductDetail,
    paymentInfo: BikePaymentInfo?,
    paymentName: String?,
    paymentDescription: String?,
    selectedIndex: Int,
    selectedId: Int?,
    limit: Int,
    onClickPayment: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = stringResource(id = BikeStringIds.bike_pass_payment_method),
            modifier = Modifier.padding(vertical = 20.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headlineB,
        )
        // PurchasePassDetailView uses the Boolean passed to onClickPayment to choose between
        // opening the payment editor (true) and showing the subscription payment guide dialog
        // (false).
        if (passItem.purchaseStatus.checkCanChangePaymentMethod()) {
            PaymentSelectSection(
                paymentInfo,
                selectedIndex,
                selectedId,
                limit,
                { onClickPayment(true) },
            )
        } else {
            if (paymentName == null) {
                PaymentNeedToChangeSection(onClickPayment = { onClickPayment(false) })
            } else {
                // The caller fills paymentDescription with the next payment image URL, which is
                // why it sits in the imageUrl position.
                PaymentDisplaySection(
                    paymentDescription,
                    paymentName,
                    { onClickPayment(false) }
                )
            }
        }
    }
}

/**
 * Stacks the usage policy and refund policy blocks, each with its own expansion flag in remembered
 * state. Both start collapsed, and both reset whenever this section leaves composition. The same
 * passPolicyUrl backs the link in both blocks.
 */
@Composable
fun PolicySection(
    passItem: PassProductDetail,
    passPolicyUrl: String,
    onClickPolicyUrl: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    var isPolicyExpanded by remember { mutableStateOf(false) }
    var isRefundPolicyExpanded by remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The click first logs the analytics event and then flips the flag. The flag feeds
        // enabled, which PassPolicy passes on as expanded.
        PassPolicy(
            name = stringResource(BikeStringIds.bike_pass_user_policy),
            passPolicyText = stringResource(BikeStringIds.bike_pass_pass_policy_detail),
            policyUrl = passPolicyUrl,
            onClick = {
                EventTracker.passTicketPurchaseDetailPolicyClick()
                isPolicyExpanded = isPolicyExpanded.not()
            },
            onClickPolicyUrl = onClickPolicyUrl,
            policyDescriptions = passItem.policies,
            enabled = isPolicyExpanded
        )

        // The divider separates the two blocks only while the first one is collapsed; once it is
        // open, its body sits directly above the refund header.
        if (!isPolicyExpanded) {
            Divider(
                color = RenbezaTheme.colors.bg,
                thickness = 1.dp
            )
        }


        PassRefundPolicy(
            name = stringResource(BikeStringIds.bike_pass_refund_policy),
            passPolicyUrl = passPolicyUrl,
            onClick = {
                EventTracker.passTicketPurchaseDetailRefundPolicyClick()
                isRefundPolicyExpanded = isRefundPolicyExpanded.not()
            },
            onClickPolicyUrl = onClickPolicyUrl,
            refundPolicies = passItem.refundPolicies,
            linkText = stringResource(BikeStringIds.bike_pass_policy_more_info),
            enabled = isRefundPolicyExpanded
        )

        // The extra 20dp at the bottom appears only while the refund block is open, giving its
        // last bullet room before whatever follows.
        if (isRefundPolicyExpanded) {
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * A single promotion line: a check icon moved down 2dp to line up with the first text line, then
 * the text 6dp to its right in the primary color.
 */
@Composable
fun PromotionNoticeDiv(
    notice: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(DrawableResources.ic_16_check_on),
            contentDescription = null,
            modifier = Modifier.padding(top = 2.dp)
        )
        RenbezaText(
            text = notice,
            modifier = Modifier.padding(start = 6.dp),
            color = RenbezaTheme.colors.primary1,
            style = RenbezaTheme.typography.body2
        )
    }
}

/**
 * Binds the view models to PurchasePassDetailView. It collects the purchase and payment setup
 * states, takes only the user properties from the third model, and renders nothing until a pass is
 * present.
 */
@Composable
fun PurchasePassDetailScreen(
    purchasePassViewModel: PurchasePassViewModel,
    paymentSetupViewModel: PassPurchasePaymentSetupViewModel,
    userPropertiesViewModel: PurchasePassDetailViewModel,
    onClickBack: () -> Unit,
    onClickPayment: () -> Unit,
    onClickPurchase: (PaymentProviders.PaymentMethod2) -> Unit,
    onClickPolicyUrl: (String) -> Unit,
    onClickChangePass: (isAutoPaying: Boolean) -> Unit,
    onClickSubscriptionManagement: (passId: String) -> Unit,
    modifier: Modifier = Modifier
) {
    val purchasePassState = purchasePassViewModel.collectAsState()
    val paymentSetupState = paymentSetupViewModel.collectAsState()

    val pass = purchasePassState.value.pass
    // A null policy URL becomes an empty string further down, and the policy blocks treat an empty
    // string as having no link.
    val passPolicyUrl = purchasePassState.value.passPolicyUrl
    // Each of these values may be null. The view treats a null subscription as having no next
    // payment method, a null refund amount as 0, and a null pass detail as having no dialog to
    // draw.
    val subscriptionInfo = purchasePassState.value.subscriptionInformationAsync()
    val passRefundAmount = purchasePassState.value.passRefundAmount()
    val myPassDetail = purchasePassState.value.myPassAsync()
    val selectedPayment = paymentSetupState.value.selectedPaymentInfo
    // The remember below is keyed on this mapped value, so the membership lookup reruns only when
    // the user properties change, not on every recomposition.
    val userProperties by userPropertiesViewModel.collectAsState {
        it.userPropertiesAsync()
    }
    // Membership notice configured for the bike pass purchase screen, if any
    val membershipContent = remember(userProperties) {
        // Takes the first content entry whose screen is BIKE_PASS_PURCHASE. With no properties or
        // no match the result is null, and the bottom bar then shows no membership label.
        userProperties
            ?.membershipContents
            ?.find { it.screen == UserProperties.UserMembershipContent.Screen.BIKE_PASS_PURCHASE }
            ?.content
    }

    // Nothing is drawn while pass is null, so the screen stays blank until the purchase state
    // holds a pass.
    if (pass != null) {
        // onClickChangePass receives the view's onLongClick Boolean: true after confirming the
        // immediate change dialog, false after confirming the reservation one.
        PurchasePassDetailView(
            passItem = pass,
            passInfo = subscriptionInfo,
            policyDescription = passPolicyUrl ?: "",
            paymentInfo = selectedPayment,
            immediatePurchaseFeight = passRefundAmount,
            myPass = myPassDetail,
            membershipName = membershipContent,
            onBack = onClickBack,
            onEditPayment = onClickPayment,
            onPurchase = onClickPurchase,
            onPolicyLink = onClickPolicyUrl,
            onLongClick = onClickChangePass,
            onChangeGuideConfirm = onClickSubscriptionManagement,
            modifier = modifier
        )
    }
}

/**
 * Sample AVAILABLE subscription pass with a retroactive amount of 1600, so the alert section
 * appears once the 500ms delay after the non-null payment info has passed. With no coupon, the
 * button shows the normal title with salePrice 10000.
 */
@Composable
private fun DetailPurchasePassCanBuyPreview() {
    val purchaseItemDetail = PassProductDetail(
        id = "0",
        type = PassType.DAILY_COUNT,
        subType = PassSubType.SUBSCRIPTION,
        name = "30일 매일 패스",
        benefitDescription = "30일 동안 4회, 한 번에 10분 씩 이용",
        benefitDay = 30,
        descriptions = listOf(
            "정상적으로 운행을 완료하면 혜택이 차감됩니다.",
            "대여 중 이용시간 10분을 초과하여도 추가요금을 내고 계속 이용할 수 있습니다.",
            "바이크 패스가 적용된 운행에는 쿠폰을 적용할 수 없습니다.",
            "정기 결제일 2일 전부터 결제를 시도합니다.",
        ),
        salePrice = 10000,
        cancellationPrice = 0,
        policies = listOf(
            "예시 모빌리티에서 운영하는 전동바이크 운행에만 패스권이 적용됩니다.",
            "전 지역에서 사용할 수 있습니다.",
            "대여중 이용시간 10분을 초과한 경우 분당 요금이 과금됩니다."
        ),
        refundPolicies = listOf(
            RefundPolicies(
                title = "미 사용",
                descriptions = listOf(
                    "7일 내: 100% 환불",
                    "30일 내: 100% 환불"
                )
            ),
            RefundPolicies(
                title = "사용",
                descriptions = listOf(
                    "결제금액 - {(혜택 사용분* 사용당 금액)+ 해지 위약금n%}",
                )
            )
        ),
        purchaseStatus = PurchaseStatus.AVAILABLE,
        null,
        retroactiveAmount = 1600L
    )
    // The subscription sample sets nextPaymentMethodName, and that alone is enough to stop the
    // view from applying any coupon discount.
    val subscriptionInformation = PassSubscriptionInformation(
        userPassId = "1",
        passId = "1",
        passName = "30일 4회 이용권",
        recentPaymentDateTime = ZonedDateTime.parse("2023-09-01T15:00:00.000Z"),
        nextPaymentDateTime = ZonedDateTime.parse("2023-10-01T15:00:00.000Z"),
        subscriptionExpiredDateTime = null,
        nextPaymentMethodName = "삼성법인 1234",
        nextPaymentImageUrl = null,
        nextPaymentAmount = 5900L,
        originPassPrice = null,
        nextPassName = null,
        retryRenewRequired = false,
        inPromotion = false,
        promotion = null,
        paymentError = null,
        immediateRenew = ImmediateRenew(
            startDateTime = ZonedDateTime.parse("2023-08-31T15:00:00.000Z"),
            endDateTime = ZonedDateTime.parse("2023-09-01T15:00:00.000Z"),
            passPrice = 5800L,
        ),
        paidNextPass = false
    )
    // immediatePurchaseFeight 5900 matters only if the immediate change dialog opens, and an
    // AVAILABLE status never opens it, because its button goes straight to onPurchase.
    PurchasePassDetailView(
        passItem = purchaseItemDetail,
        passInfo = subscriptionInformation,
        policyDescription = "",
        paymentInfo = BikePaymentInfo(
            paymentInfo = createPreviewState(),
            false,
        ),
        immediatePurchaseFeight = 5900,
        myPass = MyPassDetail.dummy,
        membershipName = null,
        onBack = {},
        onEditPayment = {},
        onPurchase = {},
        onPolicyLink = {},
        onLongClick = {},
        onChangeGuideConfirm = {}
    )
}

/**
 * Same sample as the previous preview except that retroactiveAmount is null, so no alert section
 * is composed at all.
 */
@Composable
private fun DetailPurchasePassChangePassPreview() {
    val purchaseItemDetail = PassProductDetail(
        id = "0",
        type = PassType.DAILY_COUNT,
        subType = PassSubType.SUBSCRIPTION,
        name = "30일 매일 패스",
        benefitDescription = "30일 동안 4회, 한 번에 10분 씩 이용",
        benefitDay = 30,
        descriptions = listOf(
            "정상적으로 운행을 완료하면 혜택이 차감됩니다.",
            "대여 중 이용시간 10분을 초과하여도 추가요금을 내고 계속 이용할 수 있습니다.",
            "바이크 패스가 적용된 운행에는 쿠폰을 적용할 수 없습니다.",
            "정기 결제일 2일 전부터 결제를 시도합니다.",
        ),
        salePrice = 10000,
        cancellationPrice = 0,
        policies = listOf(
            "예시 모빌리티에서 운영하는 전동바이크 운행에만 패스권이 적용됩니다.",
            "전 지역에서 사용할 수 있습니다.",
            "대여중 이용시간 10분을 초과한 경우 분당 요금이 과금됩니다."
        ),
        refundPolicies = listOf(
            RefundPolicies(
                title = "미 사용",
                descriptions = listOf(
                    "7일 내: 100% 환불",
                    "30일 내: 100% 환불"
                )
            ),
            RefundPolicies(
                title = "사용",
                descriptions = listOf(
                    "결제금액 - {(혜택 사용분* 사용당 금액)+ 해지 위약금n%}",
                )
            )
        ),
        purchaseStatus = PurchaseStatus.AVAILABLE,
        null,
        retroactiveAmount = null
    )

    val subscriptionInformation = PassSubscriptionInformation(
        userPassId = "1",
        passId = "1",
        passName = "30일 4회 이용권",
        recentPaymentDateTime = ZonedDateTime.parse("2023-09-01T15:00:00.000Z"),
        nextPaymentDateTime = ZonedDateTime.parse("2023-10-01T15:00:00.000Z"),
        subscriptionExpiredDateTime = null,
        nextPaymentMethodName = "삼성법인 1234",
        nextPaymentImageUrl = null,
        nextPaymentAmount = 5900L,
        originPassPrice = null,
        nextPassName = null,
        retryRenewRequired = false,
        inPromotion = false,
        promotion = null,
        paymentError = null,
        immediateRenew = ImmediateRenew(
            startDateTime = ZonedDateTime.parse("2023-08-31T15:00:00.000Z"),
            endDateTime = ZonedDateTime.parse("2023-09-01T15:00:00.000Z"),
            passPrice = 5800L,
        ),
        paidNextPass = false
    )
    PurchasePassDetailView(
        passItem = purchaseItemDetail,
        passInfo = subscriptionInformation,
        policyDescription = "",
        paymentInfo = BikePaymentInfo(
            paymentInfo = createPreviewState(),
            false,
        ),
        immediatePurchaseFeight = 5900,
        myPass = MyPassDetail.dummy,
        membershipName = null,
        onBack = {},
        onEditPayment = {},
        onPurchase = {},
        onPolicyLink = {},
        onLongClick = {},
        onChangeGuideConfirm = {}
    )
}

/**
 * Identical in data to the preceding preview, including the AVAILABLE status and the null
 * retroactiveAmount.
 */
@Composable
private fun DetailPurchasePassHaveSamePreview() {
    val purchaseItemDetail = PassProductDetail(
        id = "0",
        type = PassType.DAILY_COUNT,
        subType = PassSubType.SUBSCRIPTION,
        name = "30일 매일 패스",
        benefitDescription = "30일 동안 4회, 한 번에 10분 씩 이용",
        benefitDay = 30,
        descriptions = listOf(
            "정상적으로 운행을 완료하면 혜택이 차감됩니다.",
            "대여 중 이용시간 10분을 초과하여도 추가요금을 내고 계속 이용할 수 있습니다.",
            "바이크 패스가 적용된 운행에는 쿠폰을 적용할 수 없습니다.",
            "정기 결제일 2일 전부터 결제를 시도합니다.",
        ),
        salePrice = 10000,
        cancellationPrice = 0,
        policies = listOf(
            "예시 모빌리티에서 운영하는 전동바이크 운행에만 패스권이 적용됩니다.",
            "전 지역에서 사용할 수 있습니다.",
            "대여중 이용시간 10분을 초과한 경우 분당 요금이 과금됩니다."
        ),
        refundPolicies = listOf(
            RefundPolicies(
                title = "미 사용",
                descriptions = listOf(
                    "7일 내: 100% 환불",
                    "30일 내: 100% 환불"
                )
            ),
            RefundPolicies(
                title = "사용",
                descriptions = listOf(
                    "결제금액 - {(혜택 사용분* 사용당 금액)+ 해지 위약금n%}",
                )
            )
        ),
        purchaseStatus = PurchaseStatus.AVAILABLE,
        null,
        retroactiveAmount = null
    )

    val subscriptionInformation = PassSubscriptionInformation(
        userPassId = "1",
        passId = "1",
        passName = "30일 4회 이용권",
        recentPaymentDateTime = ZonedDateTime.parse("2023-09-01T15:00:00.000Z"),
        nextPaymentDateTime = ZonedDateTime.parse("2023-10-01T15:00:00.000Z"),
        subscriptionExpiredDateTime = null,
        nextPaymentMethodName = "삼성법인 1234",
        nextPaymentImageUrl = null,
        nextPaymentAmount = 5900L,
        originPassPrice = null,
        nextPassName = null,
        retryRenewRequired = false,
        inPromotion = false,
        promotion = null,
        paymentError = null,
        immediateRenew = ImmediateRenew(
            startDateTime = ZonedDateTime.parse("2023-08-31T15:00:00.000Z"),
            endDateTime = ZonedDateTime.parse("2023-09-01T15:00:00.000Z"),
            passPrice = 5800L,
        ),
        paidNextPass = false
    )
    PurchasePassDetailView(
        passItem = purchaseItemDetail,
        passInfo = subscriptionInformation,
        policyDescription = "",
        paymentInfo = BikePaymentInfo(
            paymentInfo = createPreviewState(),
            false,
        ),
        immediatePurchaseFeight = 5900,
        myPass = MyPassDetail.dummy,
        membershipName = null,
        onBack = {},
        onEditPayment = {},
        onPurchase = {},
        onPolicyLink = {},
        onLongClick = {},
        onChangeGuideConfirm = {}
    )
}

/**
 * passCount 5900 is handed to the footer card together with the sample pass name, benefit and
 * expiry.
 */
@Preview
@Composable
private fun PassImmediateChangeDialogPreview() {
    RenbezaTheme {
        PassImmediateChangeDialog(
            passName = "30일 매일 패스",
            passBenefit = "매일 1회, 15분 무료 이용",
            passExpiredDateTime = ZonedDateTime.parse("2023-12-31T00:00:00.000Z"),
            passCount = 5900,
            onClickConfirm = {},
            onClickCancel = {},
        )
    }
}

/**
 * Renders the reservation dialog on its own inside the theme, with the same sample pass details as
 * the immediate dialog preview.
 */
@Preview
@Composable
private fun PassReservationChangeDialogPreview() {
    RenbezaTheme {
        PassReservationChangeDialog(
            passName = "30일 매일 패스",
            passBenefit = "매일 1회, 15분 무료 이용",
            passExpiredDateTime = ZonedDateTime.parse("2023-12-31T00:00:00.000Z"),
            onClickConfirm = {},
            onClickCancel = {},
        )
    }
}

/**
 * Renders the payment guide dialog with no-op callbacks, so its buttons do nothing in the preview.
 */
@Preview
@Composable
private fun PassSubscriptionPaymentChangeGuideDialogPreview() {
    RenbezaTheme {
        PassSubscriptionPaymentChangeGuideDialog(
            onClickSubscriptionManagement = {},
            onClickCancel = {},
        )
    }
}

/**
 * A bullet row: the bullet glyph is a separate text, with the description 4dp after it, so wrapped
 * lines stay indented past the bullet instead of running under it.
 */
@Composable
private fun PolicyDescriptionContent(
    text: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        RenbezaText(
            text = "•",
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )
        RenbezaText(
            text = text,
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
            modifier = Modifier.padding(start = 4.dp)
        )
    }
}

/**
 * Bullet row whose text ends in a tappable link. The optional prefix is plain neutral2 text
 * followed by one space, and only the link text carries the "linkText" string annotation, drawn in
 * the primary color.
 */
@Composable
private fun PolicyDescriptionContentWithLinkText(
    prefix: String?,
    linkText: String,
    onLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        RenbezaText(
            text = "•",
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )
        val annotatedText = buildAnnotatedString {
            prefix?.let { policyText ->
                withStyle(SpanStyle(color = RenbezaTheme.colors.neutral2)) {
                    append("$policyText ")
                }
            }
            // The annotation is pushed after the prefix so its range starts at the link, and pop
            // closes it so nothing appended later would be clickable.
            pushStringAnnotation(tag = "linkText", annotation = "linkText")
            withStyle(SpanStyle(color = RenbezaTheme.colors.primary1)) {
                append(linkText)
            }
            pop()
        }
        // A tap reports a character offset, and only offsets inside the annotated range find a
        // "linkText" annotation. Taps on the prefix are therefore ignored, and onLinkClick runs at
        // most once per tap.
        ClickableText(
            text = annotatedText,
            style = RenbezaTheme.typography.body2,
            modifier = Modifier.padding(start = 4.dp),
            onClick = { offset ->
                annotatedText.getStringAnnotations(tag = "linkText", start = offset, end = offset)
                    .firstOrNull()?.let {
                        onLinkClick()
                    }
            },
        )
    }
}

// Purchase detail screen of a pass: product info, notices, policy and payment, with the purchase button and the change dialogs.
@Composable
internal fun PurchasePassDetailView(
    passItem: PassProductDetail,
    passInfo: PassSubscriptionInformation?,
    policyDescription: String,
    paymentInfo: BikePaymentInfo?,
    immediatePurchaseFeight: Int?,
    myPass: MyPassDetail?,
    membershipName: String?,
    onBack: () -> Unit,
    onEditPayment: () -> Unit,
    onPurchase: (PaymentMethod2) -> Unit,
    onPolicyLink: (String) -> Unit,
    onLongClick: (Boolean) -> Unit,
    onChangeGuideConfirm: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Agreement checkbox state. It starts false, so the action button stays disabled until the
    // user checks the box, and this view never resets it.
    val confirmCheckState = remember { mutableStateOf(false) }

    // The coupon discount is applied only when the subscription has no next payment method set
    val paymentMethod2 = paymentInfo?.paymentInfo?.paymentMethod?.invoke()
    // The method's type is needed for the coupon lookup; a null type, like a null method, leaves
    // couponDiscountPrice null.
    val paymentMethodType = (paymentMethod2)?.type

    // Worked example: salePrice 10000 and a coupon worth 2000 for this method type give 2000. Any
    // missing link in the chain (method, type, coupon) or a set next payment method gives null
    // instead.
    val couponDiscountPrice = paymentMethod2?.let { _ ->
        paymentMethodType?.let {
            paymentInfo?.paymentInfo?.coupon?.takeIf {
                passInfo?.nextPaymentMethodName == null
            }?.getDiscountAmount(passItem.salePrice.toLong(), paymentMethodType)?.toInt()
        }
    }

    // The discount is subtracted only when positive: 10000 with 2000 off gives 8000, while null, 0
    // or a negative amount leaves 10000.
    val totalPassPrice = if (couponDiscountPrice != null && couponDiscountPrice > 0) passItem.salePrice - couponDiscountPrice else passItem.salePrice

    // The same scroll state is passed to the top bar and to the scrolling content column below.
    val scrollState = rememberScrollState()

    // Three dialog flags: immediate change, reservation change, and the subscription payment
    // guide. They are checked in that order in an if/else chain at the end of this function, so at
    // most one dialog is drawn at a time.
    val immediatePurchaseTimeDialogState = remember { mutableStateOf(false) }
    val purchaseTimeDialogState = remember { mutableStateOf(false) }
    val refundGuideDialogState = remember { mutableStateOf(false) }

     // Delays the retroactive alert: the first time paymentInfo is non-null, the effect waits
     // 500ms and then shows the alert, after which the guard stops later payment changes from
     // starting another wait. A change of paymentInfo within those 500ms cancels the pending wait
     // and starts a new one.
     val isRetroactiveAppliedVisible = remember { mutableStateOf(false) }
    LaunchedEffect(paymentInfo) {
        if (isRetroactiveAppliedVisible.value.not() && paymentInfo != null) {
            delay(500)
            isRetroactiveAppliedVisible.value = true
        }
    }
    // The scaffold's content padding is applied to the scrolling column further down, so the
    // sections start below the top bar and end above the bottom bar.
    RenbezaScaffold(
        modifier = modifier.windowInsetsPadding(WindowInsets.systemBars),
        topBar = {
            RenbezaAppBars.Flat(
                scrollState = scrollState,
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        bottomBar = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Divider(
                    thickness = 1.dp,
                    color = RenbezaTheme.colors.neutral6,
                    startIndent = 0.dp    // Default
                )

                // Read once per composition of the bottom bar; the same value feeds both the
                // checkbox and the button's enabled check.
                val agreed = confirmCheckState.value
                // Remembered without keys, so the checkbox always gets one stable lambda. It logs
                // the agreement click before storing the new value.
                val onCheckedChange: (Boolean) -> Unit = remember {
                    { checked ->
                        EventTracker.passTicketPurchaseDetailAgreementClick()
                        confirmCheckState.value = checked
                    }
                }

                // Statuses that can lead to a purchase or a change show the agreement checkbox.
                // The two already-owned statuses show an explanatory line instead, so no agreement
                // can be given there unless the box was checked before the status changed.
                when (passItem.purchaseStatus) {
                    PurchaseStatus.AVAILABLE, PurchaseStatus.UNKNOWN, PurchaseStatus.IMMEDIATE_CHANGEABLE, PurchaseStatus.RESERVATION_CHANGEABLE -> {
                        RenbezaCheckboxs.Blue(
                            modifier = Modifier
                                .padding(horizontal = 20.dp)
                                .padding(top = 16.dp),
                            checked = agreed,
                            onCheckedChange = onCheckedChange,
                            content = {
                                RenbezaText(
                                    text = "구매 약관 전체 동의",
                                    modifier = Modifier,
                                    color = RenbezaTheme.colors.neutral2,
                                    textAlign = TextAlign.Start,
                                    style = RenbezaTheme.typography.body1
                                )
                            }
                        )
                    }
                    PurchaseStatus.ALREADY_EXISTS -> {
                        RenbezaText(
                            text = stringResource(BikeStringIds.bike_pass_purchase_button_title_already_exist),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp)
                                .padding(top = 16.dp),
                            color = RenbezaTheme.colors.neutral2,
                            textAlign = TextAlign.Center,
                            style = RenbezaTheme.typography.body1
                        )
                    }
                    PurchaseStatus.ALREADY_RESERVATION -> {
                        RenbezaText(
                            text = stringResource(BikeStringIds.bike_pass_purchase_button_title_reservation),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp)
                                .padding(top = 16.dp),
                            color = RenbezaTheme.colors.neutral2,
                            textAlign = TextAlign.Center,
                            style = RenbezaTheme.typography.body1
                        )
                    }
                }

                // This when is an expression with no else branch, so every status must be handled
                // here. Buy-like and already-owned statuses show the price title, for example
                // totalPassPrice 8000 formatted into the price placeholder; the two change
                // statuses show fixed titles instead.
                val titleRes = when (passItem.purchaseStatus) {
                    PurchaseStatus.AVAILABLE,
                    PurchaseStatus.UNKNOWN,
                    PurchaseStatus.ALREADY_EXISTS,
                    PurchaseStatus.ALREADY_RESERVATION -> stringResourceFormat(
                        BikeStringIds.bike_pass_purchase_button_title_normal,
                        "price" to totalPassPrice.toMoneyFormatString()
                    )

                    PurchaseStatus.IMMEDIATE_CHANGEABLE -> stringResource(BikeStringIds.bike_pass_purchase_button_title_change)
                    PurchaseStatus.RESERVATION_CHANGEABLE -> stringResource(BikeStringIds.bike_pass_reservation_switch)
                }
                // The membership label shows only for AVAILABLE with a non-empty membership name;
                // every other status hides it.
                val showMembershipLabel = when (passItem.purchaseStatus) {
                    PurchaseStatus.AVAILABLE -> membershipName.isNullOrEmpty().not()
                    PurchaseStatus.UNKNOWN,
                    PurchaseStatus.IMMEDIATE_CHANGEABLE,
                    PurchaseStatus.RESERVATION_CHANGEABLE,
                    PurchaseStatus.ALREADY_EXISTS,
                    PurchaseStatus.ALREADY_RESERVATION -> false
                }

                Box(
                    modifier = Modifier
                        .padding(horizontal = 20.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Enabled only after agreement, and then either when a payment method exists
                    // and the status can buy, or when the status can change. The change path needs
                    // no method because it only opens a dialog.
                    val isButtonActive = agreed && ((paymentMethod2 != null && passItem.purchaseStatus.checkCanBuy()) || passItem.purchaseStatus.checkCanChange())
                    // A change asks first in its dialog; a purchase goes on with the selected method.
                    val onActionClick: () -> Unit = {
                        when (passItem.purchaseStatus) {
                            PurchaseStatus.IMMEDIATE_CHANGEABLE -> { immediatePurchaseTimeDialogState.value = true }
                            PurchaseStatus.RESERVATION_CHANGEABLE -> { purchaseTimeDialogState.value = true }
                            else -> { paymentMethod2?.let(onPurchase) }
                        }
                    }

                    // Top padding grows from 20dp to 26dp when the label shows, leaving room for
                    // the label aligned to the box's top end with 14dp padding, so that it sits
                    // over the button's upper edge.
                    RenbezaButtons.PrimaryH52(
                        onClick = rememberThrottled(block = onActionClick),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = if (showMembershipLabel) 26.dp else 20.dp,
                                bottom = 20.dp
                            ),
                        enabled = isButtonActive,
                        content = {
                            RenbezaText(text = titleRes)
                        }
                    )

                    // showMembershipLabel already implies a non-empty name; the explicit null
                    // check lets the compiler smart cast membershipName to String.
                    if (showMembershipLabel && membershipName != null) {
                        MembershipLabel(
                            name = membershipName,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(top = 14.dp)
                        )
                    }
                }
            }
        },
        content = { padding ->
             Column(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxHeight()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                 // The alert is composed only when retroactiveAmount is set, and it then animates
                 // in through AnimatedVisibility once the delayed flag turns true.
                 passItem.retroactiveAmount?.let { retroactiveAmount ->
                    AnimatedVisibility(isRetroactiveAppliedVisible.value) {
                        PassAlertSection(retroactiveAmount, Modifier.padding(horizontal = 20.dp, vertical = 12.dp))
                    }
                }

                PurchasePassInfoSection(
                    passItem = passItem
                )

                Divider(
                    thickness = 12.dp,
                    color = RenbezaTheme.colors.bg2,
                    startIndent = 0.dp    // Default
                )

                // 유의사항
                NoticeSection(passItem = passItem)

                // 정책
                PolicySection(passItem, policyDescription, onPolicyLink)

                Divider(
                    thickness = 12.dp,
                    color = RenbezaTheme.colors.bg2,
                    startIndent = 0.dp    // Default
                )

                // PaymentSelectSection receives salePrice as selectedIndex, the coupon discount
                // (or null) as selectedId, and the discounted total as limit.
                PaymentSection(
                    passItem = passItem,
                    paymentInfo = paymentInfo,
                    paymentName = passInfo?.nextPaymentMethodName,
                    paymentDescription = passInfo?.nextPaymentImageUrl,
                    selectedIndex = passItem.salePrice,
                    selectedId = couponDiscountPrice,
                    limit = totalPassPrice,
                    // The selector edits the payment; the fixed method shows the guide to change it
                    // in the subscription's management.
                    onClickPayment = remember(onEditPayment) {
                        { canEdit: Boolean ->
                            if (canEdit) onEditPayment() else refundGuideDialogState.value = true
                        }
                    }
                )

                // Leaves 40dp of empty space after the payment section at the end of the
                // scrollable content.
                Spacer(modifier = Modifier.height(40.dp))
            }
        }
    )


    // Logs the do-not-purchase event when the screen opens with an already-owned or
    // already-reserved status, and again whenever the status changes into one of them.
    LaunchedEffect(passItem.purchaseStatus){
        if (listOf(PurchaseStatus.ALREADY_EXISTS, PurchaseStatus.ALREADY_RESERVATION).contains(passItem.purchaseStatus)) {
            EventTracker.passTicketPurchaseDetailDoNotPurchase()
        }
    }
    // Each dialog's show event is keyed on its flag, so it fires once when the flag turns true and
    // not again while the dialog stays open; a missing refund amount is logged as 0.
    LaunchedEffect(immediatePurchaseTimeDialogState.value){
        if (immediatePurchaseTimeDialogState.value) {
            EventTracker.passPurchaseRefundDialogShow(immediatePurchaseFeight ?: 0)
        }
    }
    LaunchedEffect(purchaseTimeDialogState.value){
        if (purchaseTimeDialogState.value) {
            EventTracker.passPurchaseChangeReservationDialogShow()
        }
    }
    LaunchedEffect(refundGuideDialogState.value){
        if (refundGuideDialogState.value) {
            EventTracker.passPurchaseSubscriptionPaymentMethodChangeDialogShow()
        }
    }

    // Each change dialog needs the current pass detail. While myPass is null, its flag can be true
    // with nothing drawn.
    if (immediatePurchaseTimeDialogState.value) {
        myPass?.let {
            // Confirm logs the click, clears the flag and then calls onLongClick(true). Cancel
            // logs the click and clears the flag without calling out.
            PassImmediateChangeDialog(
                passName = it.name,
                passBenefit = it.mainDescription,
                passExpiredDateTime = it.displayExpirationTime,
                passCount = immediatePurchaseFeight ?: 0,
                onClickConfirm = {
                    EventTracker.passPurchaseRefundDialogConfirmButtonClick()
                    immediatePurchaseTimeDialogState.value = false
                    onLongClick(true)
                },
                onClickCancel = {
                    EventTracker.passPurchaseRefundDialogCloseButtonClick()
                    immediatePurchaseTimeDialogState.value = false
                }
            )
        }
    } else if (purchaseTimeDialogState.value) {
        myPass?.let {
            // Follows the same pattern as the immediate dialog, but confirm calls
            // onLongClick(false) and no refund amount is involved.
            PassReservationChangeDialog(
                passName = it.name,
                passBenefit = it.mainDescription,
                passExpiredDateTime = it.displayExpirationTime,
                onClickConfirm = {
                    EventTracker.passPurchaseChangeReservationDialogConfirmButtonClick()
                    purchaseTimeDialogState.value = false
                    onLongClick(false)
                },
                onClickCancel = {
                    EventTracker.passPurchaseChangeReservationDialogCloseButtonClick()
                    purchaseTimeDialogState.value = false
                },
            )
        }
    } else if (refundGuideDialogState.value) {
        // Manage passes the subscription's userPassId to onChangeGuideConfirm. With no
        // subscription info or a null id, the dialog still closes but nothing is called.
        val onManage: () -> Unit = {
            EventTracker.passPurchaseSubscriptionPaymentMethodChangeDialogManageButtonClick()
            refundGuideDialogState.value = false
            passInfo?.let { it.userPassId?.let(onChangeGuideConfirm) }
        }
        val onCancel: () -> Unit = {
            EventTracker.passPurchaseSubscriptionPaymentMethodChangeDialogCancelButtonClick()
            refundGuideDialogState.value = false
        }
        PassSubscriptionPaymentChangeGuideDialog(onManage, onCancel)
    }
}

// The change dialogs' close button, beside their confirm button.
@Composable
private fun RowScope.CloseButtonContent(onClick: () -> Unit) {
    // The RowScope receiver lets the button take weight(1f) within the dialog's action row.
    RenbezaButtons.OutlinedH52(
        onClick = onClick,
        modifier = Modifier.weight(1f)
    ) {
        RenbezaText(text = stringResource(StringIds.base_close))
    }
}
