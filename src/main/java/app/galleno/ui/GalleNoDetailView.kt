/*
 * Draws the detail screen for one pass with Jetpack Compose. The view-model overload of
 * GalleNoDetailScreen reads the pass and the policy URL from state and hands them to the plain
 * overload. That overload wraps GalleNoDetailContent in a scaffold with a back button.
 * GalleNoDetailContent stacks the pass summary, the notices, two collapsible policy blocks, the
 * payment card and an inquiry link in one scrolling column. The only local state is the pair of
 * expand flags in PolicySection, and one ScrollState is created in GalleNoDetailScreen and shared
 * by the app bar and the column. Back, inquiry and policy-link taps go out through caller-supplied
 * lambdas, while expand toggles stay inside the screen.
 */
package app.galleno.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalContext
import com.brisavik.newbike.domain.model.MyPassDetail
import com.brisavik.newbike.domain.model.RefundPolicies
import compose.widget.text.RenbezaText
import app.bike.res.BikeStringIds
import app.compose2.throttledClickable
import app.compose2.rememberThrottled
import app.compose2.stringResourceFormat
import unnamed.RenbezaTheme
import app.di18.toDateWithTimeFormatString
import app.ui.util.toKoreanWonString
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.compose.scaffold.RenbezaScaffold
import com.airbnb.mvrx.compose.collectAsState
import ui.appbar.RenbezaAppBars

/**
 * Shows a label and its value side by side, with the value 12dp to the right. Both arguments go
 * through toString, so any styling spans on a CharSequence are dropped before RenbezaText receives
 * plain text.
 */
@Composable
fun DescriptionDiv(title: CharSequence,
                   content: CharSequence,
                   modifier: Modifier = Modifier) {
    Row(modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        RenbezaText(text = title.toString(), color = RenbezaTheme.colors.neutral2, style = RenbezaTheme.typography.body2)
        // Neither text has a weight, so the value is measured with only the width left over after
        // the label.
        RenbezaText(text = content.toString(), color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body2, modifier = Modifier.padding(start = 12.dp))
    }
}

/**
 * One line of the notice list: an icon, then the notice text 6dp to its right. PromotionNoticeDiv
 * uses the same layout with a different icon and text colour.
 */
@Composable
fun NoticeDiv(notice: String, modifier: Modifier = Modifier) {
    Row(modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        Image(painter = painterResource(id = DrawableResources.ic_16_check_black), contentDescription = null, modifier = Modifier.padding(top = 2.dp))
        RenbezaText(text = notice, color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body2, modifier = Modifier.padding(start = 6.dp))
    }
}

/**
 * Puts promotion notices and the pass's own notices under one heading, with promotion lines always
 * first. If promotion or its descriptions is null, that loop is skipped. If both lists are empty,
 * only the heading is shown.
 */
@Composable
fun NoticeSection(passItem: MyPassDetail, modifier: Modifier = Modifier) {
    Column(modifier = modifier.padding(horizontal = 20.dp).padding(top = 20.dp, bottom = 4.dp).fillMaxWidth(),
        horizontalAlignment = Alignment.Start) {
        RenbezaText(text = stringResource(id = BikeStringIds.bike_pass_notice), color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body1B)
        // This 8dp, plus the 8dp spacer each item adds, places the first notice 16dp below the
        // heading. Later notices are 8dp apart.
        Spacer(Modifier.height(8.dp))
        passItem.promotion?.descriptions?.forEach { item ->
            Spacer(Modifier.height(8.dp))
            PromotionNoticeDiv(notice = item)
        }
        passItem.descriptions.forEach { item ->
            Spacer(Modifier.height(8.dp))
            NoticeDiv(notice = item)
        }
    }
}

@Composable
fun PassExpiredBadgeDiv(modifier: Modifier = Modifier) {
    Card(modifier = modifier, shape = RenbezaTheme.shapes.shape8, backgroundColor = RenbezaTheme.colors.neutral6, elevation = 0.dp) {
    }
}

/**
 * Lays out the whole scrolling body. scrollState defaults to a freshly remembered one, which the
 * preview relies on. GalleNoDetailScreen passes its own so the app bar sees the same scroll
 * position.
 */
@Composable
fun GalleNoDetailContent(detail: MyPassDetail,
    passPolicyUrl: String,
    onClickInquiry: () -> Unit,
    onClickPolicyUrl: (String) -> Unit,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState()) {
    Column(modifier = modifier
        .fillMaxHeight()
        .verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally) {
        PassInfoContent(detail)
        // The two 12dp bg2 dividers split the page into three bands: summary, notices with
        // policies, and payment.
        Divider(color = RenbezaTheme.colors.bg2, thickness = 12.dp)
        NoticeSection(detail)
        PolicySection(detail, passPolicyUrl = passPolicyUrl, onClickPolicyUrl = onClickPolicyUrl)
        Divider(color = RenbezaTheme.colors.bg2, thickness = 12.dp)
        PaymentSection(detail)
        // Modifier order matters here. The 20dp top padding comes before throttledClickable and
        // stays outside the touch area. The vertical 15dp padding comes after it, so it widens the
        // tappable band above and below the label.
        RenbezaText(
            text = stringResource(id = BikeStringIds.bike_customer_service_button),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.caption1,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .throttledClickable(onClick = { onClickInquiry() })
                .padding(vertical = 15.dp)
        )
        Spacer(Modifier.height(40.dp))
    }
}

/**
 * Connects the view model to the stateless overload. collectAsState recomposes this function
 * whenever the view model's state changes.
 */
@Composable
fun GalleNoDetailScreen(viewModel: GalleNoDetailViewModel,
    onClickBack: () -> Unit,
    onClickInquiry: () -> Unit,
    onClickPolicyUrl: (String) -> Unit,
    modifier: Modifier = Modifier) {
    val detailState by viewModel.collectAsState()
    // When passAsync yields null, this early return draws nothing at all. That includes the
    // scaffold and the back button.
    val passItem = detailState.passAsync.invoke() ?: return
    // A missing policy URL becomes "". PassRefundPolicy and PassPolicy both treat an empty URL as
    // no link.
    val passPolicyUrl = detailState.passPolicyUrlAsync.invoke() ?: ""
    GalleNoDetailScreen(passItem = passItem,
        passPolicyUrl = passPolicyUrl,
        modifier = modifier,
        onClickBack = onClickBack,
        onClickInquiry = onClickInquiry,
        onClickPolicyUrl = onClickPolicyUrl)
}

/**
 * Header block: the pass name with the badge beside it, then rows for benefit, period and payment
 * date, each 8dp below the last.
 */
@Composable
fun PassInfoContent(passItem: MyPassDetail, modifier: Modifier = Modifier) {
    Column(modifier = modifier
        .padding(horizontal = 20.dp)
        .padding(bottom = 20.dp)
        .fillMaxWidth(),
        horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier.padding(top = 17.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the name only the width left after the badge is measured. A long
            // name therefore wraps instead of pushing the badge off the row.
            RenbezaText(text = passItem.name, color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.title1B, modifier = Modifier.weight(1f))
            PassExpiredBadgeDiv()
        }
        Spacer(Modifier.height(20.dp))
        DescriptionDiv(title = stringResource(id = BikeStringIds.bike_pass_pass_benefit), content = passItem.mainDescription)
        // period goes to stringResourceFormat under the key "day". The named placeholder in
        // base_format_day decides how the number is worded.
        DescriptionDiv(title = stringResource(id = BikeStringIds.bike_pass_period),
            content = stringResourceFormat(StringIds.base_format_day, "day" to passItem.period),
            modifier = Modifier.padding(top = 8.dp))
        DescriptionDiv(title = stringResource(id = BikeStringIds.bike_pass_subscription_payment_date),
            content = stringResourceFormat(BikeStringIds.bike_pass_subscription_payment_date_detail, "day" to passItem.period),
            modifier = Modifier.padding(top = 8.dp))
    }
}

/**
 * Collapsible user-policy block: one bullet per entry in policies, plus a link row after the last
 * bullet when passPolicyUrl is neither null nor empty.
 */
@Composable
fun PassPolicy(name: String,
    passPolicyText: String,
    passPolicyUrl: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    policies: List<String> = emptyList(),
    expanded: Boolean = true,
    onClickPolicyUrl: (String) -> Unit) {
    PolicyDetailContent(name = name, onClick = onClick, content = {
        val policyListSize = policies.size
        policies.forEachIndexed { index, item ->
            PolicyDescriptionContent(item, modifier = if (index == 0) Modifier else Modifier.padding(top = 4.dp))
            // The link depends on reaching the last index. An empty policies list therefore shows
            // no link even when a URL is given. With three policies, it appears once, right after
            // index 2.
            if (index == policyListSize - 1 && !passPolicyUrl.isNullOrEmpty()) {
                // prefix is null, so the link gets its own bullet row holding only passPolicyText.
                // The tap calls onClickPolicyUrl directly with the URL, not through
                // rememberThrottled as the refund link does.
                PolicyDescriptionContentWithLinkText(prefix = null, linkText = passPolicyText, onClick = { onClickPolicyUrl.invoke(passPolicyUrl) })
            }
        }
    }, modifier = modifier, expanded = expanded)
}

/**
 * Collapsible refund block: each RefundPolicies entry gives a bold title and its bulleted
 * descriptions. The first title sits flush and later titles are 8dp lower.
 */
@Composable
fun PassRefundPolicy(name: String,
    passPolicyUrl: String,
    onClick: () -> Unit,
    onClickPolicyUrl: (String) -> Unit,
    modifier: Modifier = Modifier,
    refundPolicies: List<RefundPolicies> = emptyList(),
    policyMoreInfo: String? = null,
    expanded: Boolean = true) {
    PolicyDetailContent(name = name, onClick = onClick, content = {
        val policyListSize = refundPolicies.size
        refundPolicies.forEachIndexed { index, item ->
            RenbezaText(text = item.title,
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2B,
                modifier = if (index == 0) Modifier else Modifier.padding(top = 8.dp))
            // Link mode needs both a link label and a non-empty URL. Otherwise every description
            // is drawn as a plain bullet.
            if (policyMoreInfo != null && passPolicyUrl.isNotEmpty()) {
                val descriptionListSize = item.descriptions.size
                // Only the final description of the final entry becomes a link row. Example: with
                // two entries holding 2 and 3 descriptions, the link lands on index 1, descIndex
                // 2. If the last entry has no descriptions, no link is drawn.
                item.descriptions.forEachIndexed { descIndex, desc ->
                    if (index == policyListSize - 1 && descIndex == descriptionListSize - 1) {
                        // rememberThrottled sits inside the branch, so it is only called for the
                        // single row that takes this path.
                        val onPolicyUrl = rememberThrottled { onClickPolicyUrl.invoke(passPolicyUrl) }
                        // Here the description itself is the prefix, so the description and the
                        // link label share one bullet, separated by a space.
                        PolicyDescriptionContentWithLinkText(prefix = desc, linkText = policyMoreInfo, onClick = onPolicyUrl, modifier = Modifier.padding(top = 4.dp))
                    } else {
                        PolicyDescriptionContent(desc, modifier = Modifier.padding(top = 4.dp))
                    }
                }
            } else {
                item.descriptions.forEach { desc -> PolicyDescriptionContent(desc, modifier = Modifier.padding(top = 4.dp)) }
            }
        }
    }, modifier = modifier, expanded = expanded)
}

/**
 * One row of the payment card: the title on the left and the content right-aligned in all the
 * remaining width.
 */
@Composable
fun PaymentDiv(title: CharSequence,
    content: CharSequence,
    modifier: Modifier = Modifier,
    strikeThrough: Boolean = false) {
    Row(modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        // strikeThrough switches both texts to neutral4 with a line-through. This is how rows of a
        // cancelled payment are set apart.
        RenbezaText(text = title.toString(),
            color = if (strikeThrough) RenbezaTheme.colors.neutral4 else RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
            textDecoration = if (strikeThrough) TextDecoration.LineThrough else null)
        RenbezaText(text = content.toString(),
            color = if (strikeThrough) RenbezaTheme.colors.neutral4 else RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
            textDecoration = if (strikeThrough) TextDecoration.LineThrough else null,
            textAlign = TextAlign.End,
            modifier = Modifier.weight(1f))
    }
}

/**
 * Payment card: the current payment's rows, then the same rows again struck through when
 * cancelledPayment is non-null. Every amount, including finalPaidAmount, is shown as supplied and
 * not recomputed from fare and discounts here.
 */
@Composable
fun PaymentSection(passItem: MyPassDetail, modifier: Modifier = Modifier) {
    val payment = passItem.payment
    val cancelledPayment = passItem.cancelledPayment
    // toKoreanWonString takes a Context, so it is read once from LocalContext and reused for every
    // amount in the card.
    val context = LocalContext.current
    Column(modifier = modifier.padding(horizontal = 20.dp), horizontalAlignment = Alignment.Start) {
        RenbezaText(text = stringResource(id = BikeStringIds.bike_pass_payment_info),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headlineB,
            modifier = Modifier.padding(vertical = 20.dp))
        Card(shape = RenbezaTheme.shapes.shape8, backgroundColor = RenbezaTheme.colors.bg2, elevation = 0.dp) {
            Column(modifier = Modifier.padding(20.dp), horizontalAlignment = Alignment.Start) {
                PaymentDiv(
                    title = stringResource(id = BikeStringIds.bike_pass_expiration_date),
                    content = passItem.displayExpirationTime.toDateWithTimeFormatString()
                )
                PaymentDiv(
                    title = stringResource(id = BikeStringIds.bike_pass_payment_date),
                    content = payment.paidDateTime.toDateWithTimeFormatString(),
                    modifier = Modifier.padding(top = 8.dp)
                )
                PaymentDiv(
                    title = stringResource(id = BikeStringIds.bike_pass_payment_method),
                    content = payment.payMethodName,
                    modifier = Modifier.padding(top = 8.dp)
                )
                Divider(
                    color = RenbezaTheme.colors.neutral6,
                    thickness = 1.dp,
                    modifier = Modifier.padding(top = 12.dp, bottom = 12.dp)
                )
                PaymentDiv(
                    title = stringResource(id = BikeStringIds.bike_pass_price),
                    content = payment.fare.toKoreanWonString(context)
                )

                // A discount row appears only when the amount is non-null and above zero; null,
                // zero or negative values hide it. Example: fare 10000, coupon 2000 and promotion
                // null gives a price row, one coupon row, then the paid amount.
                payment.promotionDiscountAmount?.also { amount ->
                    if (amount > 0) {
                        PaymentDiv(
                            title = stringResource(id = BikeStringIds.bike_pass_promotion_discount),
                            content = "-" + amount.toKoreanWonString(context),
                            modifier = Modifier.padding(top = 8.dp)
                        )
                    }
                }


                payment.couponDiscountAmount?.also { amount ->
                    if (amount > 0) {
                        PaymentDiv(
                            title = stringResource(id = BikeStringIds.bike_coupon_discount),
                            content = "-" + amount.toKoreanWonString(context),
                            modifier = Modifier.padding(top = 8.dp)
                        )
                    }
                }

                // The same above-zero rule applies. Deduction rows always appear in the order
                // promotion, coupon, point.
                payment.tPointAmount?.also { amount ->
                    if (amount > 0) {
                        PaymentDiv(
                            title = stringResource(id = BikeStringIds.bike_kakao_t_point),
                            content = "-" + amount.toKoreanWonString(context),
                            modifier = Modifier.padding(top = 8.dp)
                        )
                    }
                }

                Divider(
                    color = RenbezaTheme.colors.neutral6,
                    thickness = 1.dp,
                    modifier = Modifier.padding(top = 12.dp, bottom = 12.dp)
                )
                // The total row follows the second divider with no top padding, since that divider
                // already has 12dp below it.
                PaymentDiv(
                    title = stringResource(id = BikeStringIds.bike_pass_paid_amound),
                    content = payment.finalPaidAmount.toKoreanWonString(context)
                )

                // 취소된 결제 정보
                cancelledPayment?.also {
                    // The 20dp top gap separates the cancelled block from the live total. It has
                    // no heading of its own; only the grey strike-through marks it.
                    PaymentDiv(
                        title = stringResource(id = BikeStringIds.bike_pass_payment_date),
                        content = it.paidDateTime.toDateWithTimeFormatString(),
                        modifier = Modifier.padding(top = 20.dp),
                        strikeThrough = true
                    )
                    PaymentDiv(
                        title = stringResource(id = BikeStringIds.bike_pass_payment_method),
                        content = it.payMethodName,
                        modifier = Modifier.padding(top = 8.dp),
                        strikeThrough = true
                    )
                    Divider(
                        color = RenbezaTheme.colors.neutral6,
                        thickness = 1.dp,
                        modifier = Modifier.padding(top = 12.dp, bottom = 12.dp)
                    )
                    PaymentDiv(
                        title = stringResource(id = BikeStringIds.bike_pass_price),
                        content = it.fare.toKoreanWonString(context),
                        strikeThrough = true
                    )

                    // The cancelled payment's deductions follow the same non-null, above-zero rule
                    // as the live ones.
                    it.promotionDiscountAmount?.also { amount ->
                        if (amount > 0) {
                            PaymentDiv(
                                title = stringResource(id = BikeStringIds.bike_pass_promotion_discount),
                                content = "-" + amount.toKoreanWonString(context),
                                modifier = Modifier.padding(top = 8.dp),
                                strikeThrough = true
                            )
                        }
                    }


                    it.couponDiscountAmount?.also { amount ->
                        if (amount > 0) {
                            PaymentDiv(
                                title = stringResource(id = BikeStringIds.bike_coupon_discount),
                                content = "-" + amount.toKoreanWonString(context),
                                modifier = Modifier.padding(top = 8.dp),
                                strikeThrough = true
                            )
                        }
                    }

                    it.tPointAmount?.also { amount ->
                        if (amount > 0) {
                            PaymentDiv(
                                title = stringResource(id = BikeStringIds.bike_kakao_t_point),
                                content = "-" + amount.toKoreanWonString(context),
                                modifier = Modifier.padding(top = 8.dp),
                                strikeThrough = true
                            )
                        }
                    }

                    Divider(
                        color = RenbezaTheme.colors.neutral6,
                        thickness = 1.dp,
                        modifier = Modifier.padding(top = 12.dp, bottom = 12.dp)
                    )
                    PaymentDiv(
                        title = stringResource(id = BikeStringIds.bike_pass_paid_amound),
                        content = it.finalPaidAmount.toKoreanWonString(context),
                        strikeThrough = true
                    )
                }
            }
        }
    }
}

/**
 * Owns the expand flags for the two policy blocks. Both start collapsed. Because they use plain
 * remember, they reset whenever the section leaves the composition. The default empty
 * passPolicyUrl suppresses the link in both blocks.
 */
@Composable
fun PolicySection(passItem: MyPassDetail,
    modifier: Modifier = Modifier,
    passPolicyUrl: String = "",
    onClickPolicyUrl: (String) -> Unit = {}) {
    // Each flag is flipped only by its own block's header tap. The two are independent, so both
    // blocks can be open at once.
    var policyExpanded by remember { mutableStateOf(false) }
    var refundPolicyExpanded by remember { mutableStateOf(false) }

    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {

        PassPolicy(name = stringResource(id = BikeStringIds.bike_pass_user_policy),
            passPolicyText = stringResource(id = BikeStringIds.bike_pass_pass_policy_detail),
            passPolicyUrl = passPolicyUrl,
            onClick = { policyExpanded = !policyExpanded },
            policies = passItem.policies,
            expanded = policyExpanded,
            onClickPolicyUrl = onClickPolicyUrl)

        // The thin divider between the two headers is drawn only while the first block is
        // collapsed. When it is open, its card separates them.
        if (!policyExpanded) {
            Divider(color = RenbezaTheme.colors.bg, thickness = 1.dp)
        }

        PassRefundPolicy(name = stringResource(id = BikeStringIds.bike_pass_refund_policy),
            passPolicyUrl = passPolicyUrl,
            onClick = { refundPolicyExpanded = !refundPolicyExpanded },
            onClickPolicyUrl = onClickPolicyUrl,
            refundPolicies = passItem.refundPolicies,
            policyMoreInfo = stringResource(id = BikeStringIds.bike_pass_policy_more_info),
            expanded = refundPolicyExpanded)

        // Adds 20dp below the open refund card before the next band's divider.
        if (refundPolicyExpanded) {
            Spacer(Modifier.height(20.dp))
        }
    }
}

/**
 * Promotion variant of NoticeDiv, with the check_on icon and primary1 text colour.
 */
@Composable
fun PromotionNoticeDiv(notice: String, modifier: Modifier = Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Image(painter = painterResource(id = DrawableResources.ic_16_check_on), contentDescription = null, modifier = Modifier.padding(top = 2.dp))
        RenbezaText(text = notice, color = RenbezaTheme.colors.primary1, style = RenbezaTheme.typography.body2, modifier = Modifier.padding(start = 6.dp))
    }
}

/**
 * Plain bullet row: a "•" glyph and the text 4dp apart, both in neutral2.
 */
@Composable
private fun PolicyDescriptionContent(text: String, modifier: Modifier = Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        RenbezaText(text = "•", color = RenbezaTheme.colors.neutral2, style = RenbezaTheme.typography.body2)
        RenbezaText(text = text, color = RenbezaTheme.colors.neutral2, style = RenbezaTheme.typography.body2, modifier = Modifier.padding(start = 4.dp))
    }
}

/**
 * Bullet row whose text ends in a tappable link label. The prefix, when given, is drawn before the
 * link in neutral2.
 */
@Composable
private fun PolicyDescriptionContentWithLinkText(prefix: String?,
    linkText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        RenbezaText(text = "•", color = RenbezaTheme.colors.neutral2, style = RenbezaTheme.typography.body2)
        val linkTextDecoration = buildAnnotatedString {
            // The prefix and its trailing space are appended without an annotation, so taps on
            // them do nothing.
            prefix?.also { withStyle(style = SpanStyle(color = RenbezaTheme.colors.neutral2)) { append("$prefix ") } }
            // Only the span between this push and the pop carries the "linkText" annotation. pop
            // must follow the append, or any text added later would count as link too.
            pushStringAnnotation(tag = "linkText", annotation = "linkText")
            withStyle(style = SpanStyle(color = RenbezaTheme.colors.primary1)) { append(linkText) }
            pop()
        }
        ClickableText(text = linkTextDecoration,
            onClick = { offset ->
                linkTextDecoration.getStringAnnotations(tag = "linkText", start = offset, end = offset).firstOrNull()?.also { onClick() }
            },
            style = RenbezaTheme.typography.caption1,
            modifier = Modifier.padding(start = 4.dp))
    }
}

/**
 * Shared frame for both policy blocks: a clickable header with the name and an arrow. Only while
 * expanded, it also shows a bg2 card in which content runs with a ColumnScope receiver.
 */
@Composable
private fun PolicyDetailContent(name: String,
    onClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    expanded: Boolean = false) {
    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        // throttledClickable is applied before padding(20.dp), so the whole padded header is the
        // touch target.
        Row(modifier = Modifier
            .throttledClickable(onClick = { onClick() })
            .padding(20.dp),
            verticalAlignment = Alignment.CenterVertically) {
            RenbezaText(text = name, color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body1B, modifier = Modifier.weight(1f))
            // The arrow only reflects expanded. The header never changes that flag itself; it
            // reports the tap through onClick, and the caller owns the state.
            Icon(painter = painterResource(id = if (expanded) DrawableResources.ic_16_arrow_unfold else DrawableResources.ic_16_arrow_down),
                contentDescription = null)
        }
        // content is not composed at all while collapsed. Composables inside it, such as
        // rememberThrottled in PassRefundPolicy, run only when the block is open.
        if (expanded) {
            Card(modifier = Modifier.padding(horizontal = 20.dp), shape = RenbezaTheme.shapes.shape8, backgroundColor = RenbezaTheme.colors.bg2, elevation = 0.dp) {
                Column(modifier = Modifier
                    .padding(20.dp)
                    .fillMaxWidth(), horizontalAlignment = Alignment.Start) {
                    content()
                }
            }
        }
    }
}

/**
 * Preview built from MyPassDetail.dummy with an empty URL, so neither policy block can show a
 * link. Both blocks also start collapsed.
 */
@Preview
@Composable
private fun GalleNoDetailScreenPreview() {
    RenbezaTheme {
        RenbezaScaffold(topBar = { RenbezaAppBars.Flat() }) { paddingValues ->
            GalleNoDetailContent(detail = MyPassDetail.dummy,
                passPolicyUrl = "",
                onClickInquiry = {},
                onClickPolicyUrl = {},
                modifier = Modifier.padding(paddingValues))
        }
    }
}

/**
 * Stateless screen: a scaffold with a flat app bar and a back icon around GalleNoDetailContent.
 * The view-model overload and the preview both end up here or in the content it wraps.
 */
@Composable
fun GalleNoDetailScreen(passItem: MyPassDetail,
    passPolicyUrl: String,
    onClickBack: () -> Unit,
    onClickInquiry: () -> Unit,
    onClickPolicyUrl: (String) -> Unit,
    modifier: Modifier = Modifier) {
    // One ScrollState goes to both the app bar and the content column, so the bar reads the same
    // position the column scrolls.
    val scrollState = rememberScrollState()
    RenbezaScaffold(topBar = {
            RenbezaAppBars.Flat(
                navigationIcon = {
                    IconButton(onClick = onClickBack) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                scrollState = scrollState)
        },
        modifier = modifier.windowInsetsPadding(WindowInsets.systemBars)) { paddingValues ->
        GalleNoDetailContent(detail = passItem,
            passPolicyUrl = passPolicyUrl,
            onClickInquiry = onClickInquiry,
            onClickPolicyUrl = onClickPolicyUrl,
            modifier = Modifier.padding(paddingValues),
            scrollState = scrollState)
    }
}
