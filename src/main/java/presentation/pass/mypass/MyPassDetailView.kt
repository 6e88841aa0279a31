/*
 * Renders the detail screen for one purchased pass, from a view-model state down to styled rows.
 * MyPassDetailScreen reads the state and hands the pass to the scaffold overload of
 * MyPassDetailContent. That overload builds the app bar and passes one ScrollState to both the bar
 * and the scrolling content overload. The content overload stacks the info header, notices, the
 * two expandable policy panels, the payment card and the bottom actions, in that order. The only
 * local state is the pair of expand flags kept inside PolicySection; all data comes from
 * MyPassDetail and all actions go out through the callback parameters.
 */
package presentation.pass.mypass

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.Image
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.Card
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brisavik.newbike.domain.model.MyPassDetail
import com.brisavik.newbike.domain.model.PassType
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import renbeza.button.RenbezaButtons
import ui.appbar.RenbezaFlatAppBar
import app.compose.scaffold.RenbezaScaffold
import app.composable.AppBarButton
import com.airbnb.mvrx.compose.collectAsState
import app.ui.util.format
import app.ui.util.toKoreanWonString
import app.compose2.rememberThrottled
import app.compose2.stringResourceFormat
import app.compose2.throttledClickable
import app.bike.res.BikeStringIds
import app.resources8.StringIds
import app.resources8.DrawableResources
import app.di18.toDateWithTimeFormatString
import app.galleno.ui.PassPolicy
import app.galleno.ui.PassRefundPolicy

/**
 * Label–value row. The title is drawn in the muted neutral2 colour and the content in neutral1,
 * 12dp to its right. Both CharSequences are turned into plain Strings before drawing, so only
 * their characters reach RenbezaText.
 */
@Composable
fun DescriptionDiv(
    title: CharSequence,
    content: CharSequence,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
    ) {
        RenbezaText(
            text = title.toString(),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )
        RenbezaText(
            text = content.toString(),
            modifier = Modifier.padding(start = 12.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )
    }
}

/**
 * Scaffold overload: adds system-bar insets and the app bar, then delegates the body to the
 * overload below. Callers that need only the body, without a bar, can call the other overload
 * directly.
 */
@Composable
fun MyPassDetailContent(
    passItem: MyPassDetail,
    passPolicyUrl: String,
    onClickBack: () -> Unit,
    onClickInquiry: () -> Unit,
    onClickRefund: (MyPassDetail) -> Unit,
    onClickPolicyUrl: (String) -> Unit,
    onClickManageSubscription: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // One ScrollState shared by the app bar and the scrolling column, so both see the same scroll
    // position. Creating a separate state in each would leave the bar unaware of the content's
    // scroll.
    val scrollState = rememberScrollState()

    // windowInsetsPadding keeps the whole scaffold, bar included, clear of the status and
    // navigation bars.
    RenbezaScaffold(
        modifier = modifier.windowInsetsPadding(WindowInsets.systemBars),
        topBar = {
            RenbezaFlatAppBar(
                navigationIcon = {
                    IconButton(onClick = onClickBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    with(passItem) {
                        // Premium perks wins when both flags are true; only one action is ever
                        // shown. Both labels call the same onClickManageSubscription callback.
                        // When neither flag is set, the bar has no action.
                        if (displayPremiumFeatures) {
                            SimpleButton(
                                text = BikeStringIds.bike_pass_premium_perks,
                                onClick = onClickManageSubscription,
                            )
                        } else if (displayManageSubscription) {
                            SimpleButton(
                                text = BikeStringIds.bike_passes_manage_subscription,
                                onClick = onClickManageSubscription,
                            )
                        }
                    }
                },
                scrollState = scrollState,
            )
        },
        content = { paddingValues ->
            MyPassDetailContent(
                passItem,
                passPolicyUrl,
                onClickInquiry,
                onClickRefund,
                onClickPolicyUrl,
                modifier = Modifier.padding(paddingValues),
                scrollState,
            )
        },
    )
}

/**
 * Scrollable body. The default scrollState lets it run on its own; the scaffold overload passes
 * its shared state instead. Sections are laid out top to bottom, with 12dp bg2 bands separating
 * the header, the notice/policy block and the payment card.
 */
@Composable
fun MyPassDetailContent(
    passItem: MyPassDetail,
    passPolicyUrl: String,
    onClickInquiry: () -> Unit,
    onClickRefund: (MyPassDetail) -> Unit,
    onClickPolicyUrl: (String) -> Unit,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
) {
    // fillMaxHeight with verticalScroll means the column fills the screen and scrolls when the
    // sections are taller than it.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        MyPassInfoContent(passItem)

        // Thick divider drawn as a 12dp band in the background colour, rather than a hairline.
        Divider(
            modifier = Modifier,
            color = RenbezaTheme.colors.bg2,
            thickness = 12.dp,
        )

        // Notices come before the policy panels; neither takes a top spacer because each section
        // applies its own padding.
        NoticeSection(passItem)

        PolicySection(
            passItem,
            passPolicyUrl = passPolicyUrl,
            onClickPolicyUrl = onClickPolicyUrl
        )
        Divider(
            modifier = Modifier,
            color = RenbezaTheme.colors.bg2,
            thickness = 12.dp,
        )
        // The 20dp bottom padding separates the payment card from the action buttons below.
        PaymentSection(passItem, modifier = Modifier.padding(bottom = 20.dp))

        // A refundable pass gets a two-button row (customer service on the left, refund on the
        // right). Any other pass gets only a centred customer-service text link, so refund is
        // unreachable from this screen.
        if (passItem.isRefundable) {
            // Both handlers are wrapped by rememberThrottled, the same wrapper SimpleButton uses.
            // The refund handler passes back the same passItem that was rendered.
            RenbezaButtons.Ghost12Dual(
                onLeftClick = rememberThrottled { onClickInquiry() },
                onRightClick = rememberThrottled { onClickRefund(passItem) },
                leftContent = {
                    Text(text = stringResource(BikeStringIds.bike_customer_service))
                },
                rightContent = {
                    Text(text = stringResource(BikeStringIds.bike_pass_do_refund))
                },
            )
        } else {
            // Modifier order matters here. The 20dp horizontal padding sits outside
            // throttledClickable, so the side margins are not tappable. The 15dp vertical padding
            // sits inside it, so the tap target is 30dp taller than the text.
            Text(
                text = stringResource(BikeStringIds.bike_customer_service_button),
                modifier = Modifier
                    .padding(horizontal =  20.dp)
                    .throttledClickable(onClick = { onClickInquiry() })
                    .fillMaxWidth()
                    .padding(vertical = 15.dp),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.caption1,
                textAlign = TextAlign.Center
            )
        }

        // Fixed 40dp gap at the very end so the last control does not sit against the bottom edge
        // when scrolled fully down.
        Spacer(modifier = Modifier.height(40.dp))

    }
}

/**
 * Entry point bound to the view model. It does nothing but unpack state and forward every callback
 * unchanged.
 */
@Composable
fun MyPassDetailScreen(
    viewModel: MyPassRefundViewModel,
    onClickBack: () -> Unit,
    onClickInquiry: () -> Unit,
    onClickRefund: (MyPassDetail) -> Unit,
    onClickPolicyUrl: (String) -> Unit,
    onClickManageSubscription: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // collectAsState subscribes to the Mavericks view-model state; each new state triggers
    // recomposition here.
    val uiState by viewModel.collectAsState()
    // With no pass detail loaded, the screen composes nothing at all, not even the app bar. It
    // appears on the first state that carries a detail.
    val passDetail = uiState.myPassDetail ?: return

    // A missing policy URL becomes an empty string, because the content and PolicySection take a
    // non-null String.
    MyPassDetailContent(
        passDetail,
        passPolicyUrl = uiState.passPolicyUrl ?: "",
        onClickBack = onClickBack,
        onClickInquiry = onClickInquiry,
        onClickRefund = onClickRefund,
        onClickPolicyUrl = onClickPolicyUrl,
        onClickManageSubscription = onClickManageSubscription,
        modifier = modifier
    )

}

/**
 * The app bar's text action: the string is the button's label.
 */
@Composable
fun SimpleButton(
    text: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // text is a string resource id resolved with stringResource. The click goes through
    // rememberThrottled before reaching onClick, and the 16dp horizontal padding spaces the label
    // from the bar edge.
    AppBarButton(
        onClick = rememberThrottled { onClick() },
        modifier = modifier.padding(horizontal = 16.dp),
    ) {
        Text(
            text = stringResource(text),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )
    }
}

/**
 * Header block: optional promotion badge, then the name and status badge, then three label–value
 * rows. Padding is 20dp at the sides and bottom.
 */
@Composable
fun MyPassInfoContent(passItem: MyPassDetail, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .padding(horizontal =  20.dp)
            .padding(bottom =  20.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The badge and its 12dp spacer appear only when promotion is non-null, so a pass without
        // one has no leftover gap above the name.
        passItem.promotion?.let { promotion ->
            Card(
                shape = RenbezaTheme.shapes.shape4,
                backgroundColor = RenbezaTheme.colors.primary1,
                elevation = 0.dp,
            ) {
                // stringResourceFormat fills the "promotion_name" placeholder of the resource with
                // the promotion's name.
                RenbezaText(
                    text = stringResourceFormat(
                        BikeStringIds.bike_pass_promotion_applied,
                        "promotion_name" to promotion.name
                    ),
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                    color = RenbezaTheme.colors.white1,
                    style = RenbezaTheme.typography.body2B,
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // weight(1f) gives the name all width left over after the badge. A long name wraps
            // within that space, and the badge stays at the row's end.
            RenbezaText(
                text = passItem.name,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 12.dp),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.title1B,
            )
            // First argument is passItem.valid, which the badge reads as isEffective. See
            // PassRemainBadgeDiv for how valid, type and remainCount pick the text.
            PassRemainBadgeDiv(
                passItem.valid,
                type = passItem.type,
                remainCount = passItem.remainCount
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        DescriptionDiv(
            title = stringResource(BikeStringIds.bike_pass_pass_benefit),
            content = passItem.mainDescription
        )
        // passItem.period fills the "day" placeholder of the shared day format, e.g. a period of
        // 30 produces that format's text for 30.
        DescriptionDiv(
            title = stringResource(BikeStringIds.bike_pass_period),
            content = stringResourceFormat(
                StringIds.base_format_day,
                "day" to passItem.period
            ),
            modifier = Modifier.padding(top = 8.dp)
        )

        // This row is shown for every pass, whatever the subscription flags on MyPassDetail. Its
        // "day" placeholder is also filled from passItem.period.
        DescriptionDiv(
            title = stringResource(BikeStringIds.bike_pass_subscription_payment_date),
            content = stringResourceFormat(
                BikeStringIds.bike_pass_subscription_payment_date_detail,
                "day" to passItem.period
            ),
            modifier = Modifier.padding(top = 8.dp)
        )
    }
}

/**
 * Notice line: a check icon followed by the text, 6dp apart.
 */
@Composable
fun NoticeDiv(notice: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon is decorative (null contentDescription). The 2dp top padding lines it up with
        // the first text line under top alignment.
        Image(
            painterResource(DrawableResources.ic_16_check_black),
            contentDescription = null,
            modifier = Modifier.padding(top = 2.dp)
        )
        RenbezaText(
            text = notice,
            modifier = Modifier.padding(start = 6.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )
    }
}

/**
 * Notice list under a bold heading. Promotion notices come first, in PromotionNoticeDiv style,
 * then the pass's own descriptions. Each item gets an 8dp spacer above it, so the first item sits
 * 16dp (8 + 8) below the heading. With both lists empty, only the heading is drawn.
 */
@Composable
fun NoticeSection(passItem: MyPassDetail, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .padding(top = 20.dp, bottom = 4.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = stringResource(BikeStringIds.bike_pass_notice),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1B
        )
        Spacer(modifier = Modifier.height(8.dp))

        // Skipped entirely when either promotion or its descriptions are null.
        passItem.promotion?.descriptions?.forEach { promotionNotice ->
            Spacer(modifier = Modifier.height(8.dp))
            PromotionNoticeDiv(promotionNotice)
        }

        passItem.descriptions.forEach { notice ->
            Spacer(modifier = Modifier.height(8.dp))
            NoticeDiv(notice)
        }
    }
}

/**
 * Status badge. A blue remaining-count badge is shown only when the pass is effective and has a
 * type. Otherwise a grey expired badge is shown; that covers valid == false, and also a valid pass
 * whose type is null.
 */
@Composable
fun PassRemainBadgeDiv(
    isEffective: Boolean,
    modifier: Modifier = Modifier,
    type: PassType? = null,
    remainCount: Int = 0,
) {
    // Only the else branch applies the caller's modifier; the effective badge ignores it.
    if (isEffective && type != null) {
        Card(
            shape = RenbezaTheme.shapes.shape4,
            backgroundColor = RenbezaTheme.colors.primary1_2,
            elevation = 0.dp,
        ) {
            // The when has no else branch, so it must cover every PassType. FIXED_COUNT always
            // shows the count, even 0. DAILY_COUNT switches on remainCount, e.g. 2 gives the
            // remaining-benefit text with count 2, and 0 or any negative value gives the consumed
            // text instead.
            val text = when (type) {
                // format fills the "count" placeholder and returns a CharSequence; toString makes
                // it match the String the other branches yield.
                PassType.FIXED_COUNT ->
                    stringResource(BikeStringIds.bike_pass_today_remain_count).format(
                        "count" to remainCount
                    ).toString()
                PassType.DAILY_COUNT ->
                    if (remainCount > 0)
                        stringResource(BikeStringIds.bike_pass_today_remain_benefit_count).format(
                            "count" to remainCount
                        ).toString()
                    else
                        stringResource(BikeStringIds.bike_pass_today_benefit_consumed)
            }

            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
                color = RenbezaTheme.colors.primary1,
                style = RenbezaTheme.typography.caption1
            )
        }
    } else {
        Card(
            modifier = modifier,
            shape = RenbezaTheme.shapes.shape8,
            backgroundColor = RenbezaTheme.colors.neutral6,
            elevation = 0.dp,
        ) {
            Text(
                text = stringResource(BikeStringIds.bike_pass_refund_expired_abbreviation),
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                color = RenbezaTheme.colors.white1,
                style = RenbezaTheme.typography.caption1B,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Payment line: the title sits left, and the content takes the remaining width and is
 * right-aligned. A cancelled line greys both parts to neutral4 and strikes them through; otherwise
 * both use neutral1 with no decoration.
 */
@Composable
fun PaymentDiv(
    title: CharSequence,
    content: CharSequence,
    modifier: Modifier = Modifier,
    isCancelled: Boolean = false,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        RenbezaText(
            text = title.toString(),
            color = if (isCancelled) RenbezaTheme.colors.neutral4 else RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
            textDecoration =
            if (isCancelled) TextDecoration.LineThrough
            else null
        )
        RenbezaText(
            text = content.toString(),
            modifier = Modifier.weight(1f),
            color = if (isCancelled) RenbezaTheme.colors.neutral4 else RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
            textAlign = TextAlign.End,
            textDecoration =
            if (isCancelled) TextDecoration.LineThrough
            else null
        )
    }
}

/**
 * Payment card. Rows run: expiration, paid date, method, a divider, fare, optional discounts, a
 * divider, then the final amount. The final amount is read from finalPaidAmount, not summed here.
 * When a cancelled payment exists, the same rows except expiration are repeated below with
 * strikethrough.
 */
@Composable
fun PaymentSection(passItem: MyPassDetail, modifier: Modifier = Modifier) {
    val payment = passItem.payment
    val cancelledPayment = passItem.cancelledPayment
    // The current Context is read once and passed to every toKoreanWonString call in the card.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = stringResource(BikeStringIds.bike_pass_payment_info),
            modifier = Modifier.padding(vertical = 20.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headlineB,
        )
        Card(
            shape = RenbezaTheme.shapes.shape8,
            backgroundColor = RenbezaTheme.colors.bg2,
            elevation = 0.dp,
        ) {
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The expiration time comes from the pass itself, not the payment, which is why
                // the cancelled block does not repeat it.
                PaymentDiv(
                    title = stringResource(BikeStringIds.bike_pass_expiration_date),
                    content = passItem.displayExpirationTime.toDateWithTimeFormatString(),
                )
                PaymentDiv(
                    title = stringResource(BikeStringIds.bike_pass_payment_date),
                    content = payment.paidDateTime.toDateWithTimeFormatString(),
                    modifier = Modifier.padding(top = 8.dp)
                )
                PaymentDiv(
                    title = stringResource(BikeStringIds.bike_pass_payment_method),
                    content = payment.payMethodName,
                    modifier = Modifier.padding(top = 8.dp)
                )
                Divider(
                    modifier = Modifier.padding(vertical = 12.dp),
                    color = RenbezaTheme.colors.neutral6,
                    thickness = 1.dp,
                )
                PaymentDiv(
                    title = stringResource(BikeStringIds.bike_pass_price),
                    content = payment.fare.toKoreanWonString(context),
                )
                // Each discount row appears only when its amount is non-null and greater than
                // zero. A null or 0 amount omits the row; 3000, for example, shows as "-" followed
                // by the formatted amount.
                payment.promotionDiscountAmount?.takeIf { it > 0 }?.let {
                    PaymentDiv(
                        title = stringResource(BikeStringIds.bike_pass_promotion_discount),
                        content = "-" + it.toKoreanWonString(context),
                        modifier = Modifier.padding(top = 8.dp)
                    )
                }

                payment.couponDiscountAmount?.takeIf { it > 0 }?.let {
                    PaymentDiv(
                        title = stringResource(BikeStringIds.bike_coupon_discount),
                        content = "-" + it.toKoreanWonString(context),
                        modifier = Modifier.padding(top = 8.dp),
                    )
                }

                payment.tPointAmount?.takeIf { it > 0 }?.let {
                    PaymentDiv(
                        title = stringResource(BikeStringIds.bike_kakao_t_point),
                        content = "-" + it.toKoreanWonString(context),
                        modifier = Modifier.padding(top = 8.dp),
                    )
                }
                Divider(
                    modifier = Modifier.padding(vertical = 12.dp),
                    color = RenbezaTheme.colors.neutral6,
                    thickness = 1.dp,
                )
                PaymentDiv(
                    title = stringResource(BikeStringIds.bike_pass_paid_amound),
                    content = payment.finalPaidAmount.toKoreanWonString(context),
                )

                // cancelledPayment is a local val, so inside let it is smart-cast to non-null and
                // used by name instead of it. The 20dp top padding on the first row separates the
                // cancelled block from the final amount above.
                cancelledPayment?.let {
                    PaymentDiv(
                        title = stringResource(BikeStringIds.bike_pass_payment_date),
                        content = cancelledPayment.paidDateTime.toDateWithTimeFormatString(),
                        modifier = Modifier.padding(top = 20.dp),
                        isCancelled = true
                    )
                    PaymentDiv(
                        title = stringResource(BikeStringIds.bike_pass_payment_method),
                        content = cancelledPayment.payMethodName,
                        modifier = Modifier.padding(top = 8.dp),
                        isCancelled = true
                    )
                    Divider(
                        modifier = Modifier.padding(vertical = 12.dp),
                        color = RenbezaTheme.colors.neutral6,
                        thickness = 1.dp,
                    )
                    PaymentDiv(
                        title = stringResource(BikeStringIds.bike_pass_price),
                        content = cancelledPayment.fare.toKoreanWonString(context),
                        isCancelled = true
                    )
                    // Same rule as the live payment: a discount is listed only if it is present
                    // and positive.
                    cancelledPayment.promotionDiscountAmount?.takeIf { it > 0 }?.let {
                        PaymentDiv(
                            title = stringResource(BikeStringIds.bike_pass_promotion_discount),
                            content = "-" + it.toKoreanWonString(context),
                            modifier = Modifier.padding(top = 8.dp),
                            isCancelled = true
                        )
                    }
                    cancelledPayment.couponDiscountAmount?.takeIf { it > 0 }?.let {
                        PaymentDiv(
                            title = stringResource(BikeStringIds.bike_coupon_discount),
                            content = "-" + it.toKoreanWonString(context),
                            modifier = Modifier.padding(top = 8.dp),
                            isCancelled = true,
                        )
                    }

                    cancelledPayment.tPointAmount?.takeIf { it > 0 }?.let {
                        PaymentDiv(
                            title = stringResource(BikeStringIds.bike_kakao_t_point),
                            content = "-" + it.toKoreanWonString(context),
                            modifier = Modifier.padding(top = 8.dp),
                            isCancelled = true,
                        )
                    }
                    Divider(
                        modifier = Modifier.padding(vertical = 12.dp),
                        color = RenbezaTheme.colors.neutral6,
                        thickness = 1.dp,
                    )
                    PaymentDiv(
                        title = stringResource(BikeStringIds.bike_pass_paid_amound),
                        content = cancelledPayment.finalPaidAmount.toKoreanWonString(context),
                        isCancelled = true
                    )
                }
            }
        }
    }
}

/**
 * Two expandable panels, terms of use and refund policy. Each has its own remembered toggle,
 * starting collapsed. remember keeps the flags only while the section stays in composition, so
 * they reset when it leaves. Both panels receive the same URL and link callback.
 */
@Composable
fun PolicySection(passItem: MyPassDetail, modifier: Modifier = Modifier, passPolicyUrl: String = "", onClickPolicyUrl: (String) -> Unit = {}) {
    // Each click flips only its own flag, so both panels can be open at once.
    var isExpandedPolicy by remember { mutableStateOf(false) }
    var isExpandedRefund by remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PassPolicy(
            stringResource(BikeStringIds.bike_pass_user_policy),
            stringResource(BikeStringIds.bike_pass_pass_policy_detail),
            passPolicyUrl,
            onClick = {
                isExpandedPolicy = !isExpandedPolicy
            },
            expanded = isExpandedPolicy,
            onClickPolicyUrl = onClickPolicyUrl,
            policies = passItem.policies
        )

        // The hairline between the panels is drawn only while the first panel is collapsed.
        if(!isExpandedPolicy) {
            Divider(
                modifier = Modifier,
                color = RenbezaTheme.colors.bg,
                thickness = 1.dp,
            )
        }

        PassRefundPolicy(
            stringResource(BikeStringIds.bike_pass_refund_policy),
            passPolicyUrl,
            onClick = {
                isExpandedRefund = !isExpandedRefund
            },
            expanded = isExpandedRefund,
            onClickPolicyUrl = onClickPolicyUrl,
            refundPolicies = passItem.refundPolicies,
            policyMoreInfo = stringResource(BikeStringIds.bike_pass_policy_more_info)
        )

        // An open refund panel gets 20dp of extra space before the divider that follows this
        // section in the content column.
        if (isExpandedRefund) {
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Promotion variant of NoticeDiv: same layout and 2dp icon offset, but with the check_on icon and
 * primary1 text so promotion notices stand out from regular ones.
 */
@Composable
fun PromotionNoticeDiv(notice: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painterResource(DrawableResources.ic_16_check_on),
            contentDescription = null,
            modifier = Modifier.padding(top = 2.dp)
        )
        RenbezaText(
            text = notice,
            modifier = Modifier.padding(start = 6.dp),
            color = RenbezaTheme.colors.primary1,
            style = RenbezaTheme.typography.body2,
        )
    }
}

/**
 * Preview built on MyPassDetail.dummy with a promotion added, so the promotion badge and a
 * promotion notice both render. Every callback is a no-op and the policy URL is empty.
 */
@Preview
@Composable
private fun MyPassDetailPreview() {
    MyPassDetailContent(
        passItem = MyPassDetail.dummy.copy(
            promotion = MyPassDetail.Promotion(
                name = "프로모션명",
                descriptions = listOf("윈터 특가는 2024년 2월까지 진행됩니다. 해당 이벤트는 사전 고지 없이 중단될 수 있습니다. 블라블라")
            )
        ),
        passPolicyUrl = "",
        onClickBack = {},
        onClickInquiry = {} ,
        onClickRefund = {},
        onClickPolicyUrl = {},
        onClickManageSubscription = {},
    )
}
