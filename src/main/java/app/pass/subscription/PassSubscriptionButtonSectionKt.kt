/*
 * Renders the bottom area of a pass subscription screen: a divider, a refund policy message with
 * two tappable phrases, and at most one full-width action button. The button is picked from the
 * subscription's status, whether today is its renewal date, and the next payment's status.
 * PassSubscriptionButtonSection owns the layout and the button choice. It hands the two link
 * callbacks to RefundPolicyMessageDiv, which finds each phrase inside the message string,
 * underlines it and maps tap offsets back to a callback. Every action is reported through the
 * lambdas passed in, and nothing here changes the subscription itself.
 */
package app.pass.subscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import renbeza.button.RenbezaButtons
import com.brisavik.newbike.domain.model.PassSubscriptionInformation
import com.brisavik.newbike.domain.model.PassSubscriptionInformation.NextPaymentStatus
import java.time.ZonedDateTime
import app.bike.res.BikeStringIds
import com.kakao.taxi.R
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import unnamed.RenbezaTheme

/**
 * Lays out the divider, the policy message and the button group in a column. The caller's modifier
 * is applied to the column only, while the children use their own 20 dp horizontal padding. Eight
 * callbacks cover the possible actions, but each state shows at most one button, so most of them
 * go unused in any given composition.
 */
@Composable
fun PassSubscriptionButtonSection(
    subscriptionInformation: PassSubscriptionInformation,
    onClickCancelSubscription: () -> Unit,
    onClickRestartSubscription: () -> Unit,
    onClickCancelReservation: () -> Unit,
    onClickPaymentImmediately: () -> Unit,
    onClickRefundImmediately: () -> Unit,
    onClickCustomerCenter: () -> Unit,
    onClickRefundPolicy: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember is keyed on subscriptionInformation, so a new or unequal information object
    // rebuilds this state. derivedStateOf only recomputes when a snapshot state it reads changes,
    // and ZonedDateTime.now() is not one. The renewal check is therefore taken once per key and
    // does not update as the clock moves while the screen stays composed.
    val isRenewalDate = remember(subscriptionInformation) {
        derivedStateOf {
            // The current time is read in the system default time zone and handed to
            // isRenewalDate, which makes the comparison.
            subscriptionInformation.isRenewalDate(ZonedDateTime.now())
        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Refund Policy Message
        Divider(
            color = RenbezaTheme.colors.neutral6
        )
        Spacer(modifier = Modifier.height(16.dp))

        // The message spans the full width with 20 dp side padding, the same inset every button
        // below uses, so the text and the buttons line up.
        RefundPolicyMessageDiv(
            onClickCustomerCenter = onClickCustomerCenter,
            onClickRefundPolicy = onClickRefundPolicy,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 20.dp,
                    vertical = 0.dp
                )
        )

        Spacer(modifier = Modifier.height(20.dp))

        // Button Group
        when (subscriptionInformation.status) {
            // For NORMAL, off the renewal date the only action is cancelling the subscription; on
            // the renewal date the button follows the next payment's outcome.
            PassSubscriptionInformation.SubscriptionStatus.NORMAL -> {
                if (isRenewalDate.value) {
                    // On the renewal date, BEFORE_PAID still offers cancellation, SUCCESS offers
                    // an immediate refund and FAIL offers repayment. Any other next payment status
                    // draws no button at all.
                    when (subscriptionInformation.nextPaymentStatus) {
                        NextPaymentStatus.BEFORE_PAID -> {
                            RenbezaButtons.OutlinedH52(
                                onClick = onClickCancelSubscription,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        horizontal = 20.dp,
                                        vertical = 0.dp
                                    ),
                                content = {
                                    Text(text = stringResource(R.string.bike_pass_subscription_cancel))
                                }
                            )
                        }

                        NextPaymentStatus.SUCCESS -> {
                            RenbezaButtons.OutlinedH52(
                                onClick = onClickRefundImmediately,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        horizontal = 20.dp,
                                        vertical = 0.dp
                                    ),
                                content = {
                                    Text(text = stringResource(R.string.bike_pass_subscription_refund))
                                }
                            )
                        }

                        NextPaymentStatus.FAIL -> {
                            // FAIL uses PrimaryH52 rather than OutlinedH52, so repayment is the
                            // only filled button this branch can show.
                            RenbezaButtons.PrimaryH52(
                                onClick = onClickPaymentImmediately,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        horizontal = 20.dp,
                                        vertical = 0.dp
                                    ),
                                content = {
                                    Text(text = stringResource(R.string.bike_pass_subscription_repayment))
                                }
                            )
                        }

                        else -> {}
                    }
                } else {
                    // not renewal date
                    RenbezaButtons.OutlinedH52(
                        onClick = onClickCancelSubscription,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = 20.dp,
                                vertical = 0.dp
                            ),
                        content = {
                            Text(text = stringResource(R.string.bike_pass_subscription_cancel))
                        }
                    )
                }
            }

            // RESERVATION_CHANGE follows NORMAL's layout, except that the cancel slots call
            // onClickCancelReservation and show the cancel reservation label. Refund and repayment
            // behave the same as in NORMAL.
            PassSubscriptionInformation.SubscriptionStatus.RESERVATION_CHANGE -> {
                if (isRenewalDate.value) {
                    when (subscriptionInformation.nextPaymentStatus) {
                        NextPaymentStatus.BEFORE_PAID -> {
                            RenbezaButtons.OutlinedH52(
                                onClick = onClickCancelReservation,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        horizontal = 20.dp,
                                        vertical = 0.dp
                                    ),
                                content = {
                                    Text(text = stringResource(R.string.bike_pass_subscription_cancel_reservation))
                                }
                            )
                        }

                        NextPaymentStatus.SUCCESS -> {
                            RenbezaButtons.OutlinedH52(
                                onClick = onClickRefundImmediately,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        horizontal = 20.dp,
                                        vertical = 0.dp
                                    ),
                                content = {
                                    Text(text = stringResource(R.string.bike_pass_subscription_refund))
                                }
                            )
                        }

                        NextPaymentStatus.FAIL -> {
                            RenbezaButtons.PrimaryH52(
                                onClick = onClickPaymentImmediately,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        horizontal = 20.dp,
                                        vertical = 0.dp
                                    ),
                                content = {
                                    Text(text = stringResource(R.string.bike_pass_subscription_repayment))
                                }
                            )
                        }

                        else -> {}
                    }
                } else {
                    // not renewal date
                    RenbezaButtons.OutlinedH52(
                        onClick = onClickCancelReservation,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = 20.dp,
                                vertical = 0.dp
                            ),
                        content = {
                            Text(text = stringResource(R.string.bike_pass_subscription_cancel_reservation))
                        }
                    )
                }
            }

            // RESERVATION_CANCEL ignores nextPaymentStatus. On the renewal date it offers
            // repayment through onClickPaymentImmediately; otherwise it offers
            // onClickRestartSubscription, the only place that callback is wired.
            PassSubscriptionInformation.SubscriptionStatus.RESERVATION_CANCEL -> {
                if (isRenewalDate.value) {
                    // 결제 진입
                    RenbezaButtons.PrimaryH52(
                        onClick = onClickPaymentImmediately,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = 20.dp,
                                vertical = 0.dp
                            ),
                        content = {
                            Text(text = stringResource(R.string.bike_pass_subscription_repayment))
                        }
                    )
                } else {
                    // 해지 취소
                    RenbezaButtons.PrimaryH52(
                        onClick = onClickRestartSubscription,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = 20.dp,
                                vertical = 0.dp
                            ),
                        content = {
                            Text(text = stringResource(R.string.bike_pass_subscription_cancel_cancellation))
                        }
                    )
                }
            }

            else -> {
                // Unknown Status
            }
        }

        // The bottom spacer is drawn even when no button matched, so an unknown status still
        // leaves a 20 dp gap below the message.
        Spacer(modifier = Modifier.height(20.dp))
    }

}

// Refund policy message with the customer center and refund policy phrases underlined and clickable
@Composable
private fun RefundPolicyMessageDiv(
    onClickCustomerCenter: () -> Unit,
    onClickRefundPolicy: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The message is turned into styled text with a neutral1 color decorator and a bold decorator.
    // The phrase lookups below search this result, so the phrases must appear in it unchanged.
    val text = stringResource(BikeStringIds.bike_pass_subscription_refund_policy_message).toStyledText(
        StyleDecorator.Color(
            color = RenbezaTheme.colors.neutral1,
        ),
        StyleDecorator.Bold
    )
    // The range runs from the phrase start to start + length, so last is one past the final
    // character. With the phrase at index 10 and length 4 the range is 10..14: addStyle treats 14
    // as an exclusive end and underlines 10 to 13, and the click test likewise accepts offsets 10
    // through 13.
    val textCustomerCenter = stringResource(BikeStringIds.bike_pass_subscription_customer_center).let {
        // indexOf returns only the first occurrence, so if the phrase appears more than once, only
        // the first copy is underlined and tappable.
        val start = text.indexOf(it)
        val end = start + it.length
        IntRange(start, end)
    }
    // Same lookup for the refund policy phrase. Both ranges index the same string that is appended
    // below, which is why their offsets match positions in the annotated text.
    val textRefundPolicy = stringResource(BikeStringIds.bike_pass_subscription_refund_policy).let {
        val start = text.indexOf(it)
        val end = start + it.length
        IntRange(start, end)
    }
    val annotatedText = buildAnnotatedString {
        // The neutral2 span covers the whole appended message. addStyle takes absolute offsets
        // into the builder, and text is appended first at position 0, so the phrase indices found
        // above apply unchanged.
        withStyle(style = SpanStyle(color = RenbezaTheme.colors.neutral2)) {
            append(text)
            addStyle(
                style = SpanStyle(
                    textDecoration = TextDecoration.Underline
                ),
                start = textCustomerCenter.first,
                end = textCustomerCenter.last,
            )
            // The underline spans sit on top of the color span, so the phrases keep the neutral2
            // color and gain only the decoration.
            addStyle(
                style = SpanStyle(
                    textDecoration = TextDecoration.Underline
                ),
                start = textRefundPolicy.first,
                end = textRefundPolicy.last,
            )
        }
    }

    // ClickableText passes the character offset under the tap to onClick. caption1 is the base
    // style, and the spans above override its color and decoration.
    ClickableText(
        text = annotatedText,
        modifier = modifier,
        style = RenbezaTheme.typography.caption1,
        onClick = { offset ->
            if (offset in textCustomerCenter.first until textCustomerCenter.last) {
                // The customer center range is tested first, so if the two ranges ever overlapped,
                // a tap in the shared part would go to the customer center.
                onClickCustomerCenter()
            } else if (offset in textRefundPolicy.first until textRefundPolicy.last) {
                // Taps on the rest of the message match neither range and do nothing.
                onClickRefundPolicy()
            }
        }
    )
}
