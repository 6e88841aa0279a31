/*
 * Renders a pass subscription detail screen with Compose from one PassSubscriptionInformation
 * value. PassSubscriptionScreen reads the view model's state and unwraps the async information,
 * which may be null. It passes that value to PassSubscriptionView, which builds the scaffold. The
 * scaffold has a back app bar, a bottom button section and a scrolling column of three sections
 * separated by inset dividers. Each section reads the same information object and decides for
 * itself which rows, links and warnings appear, showing "-" where a value is missing. The preview
 * functions feed hand-built samples straight into PassSubscriptionView.
 */
package app.pass.subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ui.appbar.RenbezaAppBars
import com.kakao.taxi.R
import renbeza.button.RenbezaButtons
import com.brisavik.newbike.domain.model.PassSubscriptionInformation
import app.ui.util.toKoreanWonString
import app.compose.scaffold.RenbezaScaffold
import com.airbnb.mvrx.compose.collectAsState
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import app.compose2.rememberThrottled
import app.compose2.throttledClickable
import java.time.ZonedDateTime

/**
 * Shows the payment dates as label/value rows. The recent payment date always gets a row. The next
 * payment date also always gets a row, and a null date falls back to "-" inside
 * PassSubscriptionInformationRow. The expiry row is handled differently: when the expiry date is
 * null it is left out entirely instead of being shown as "-".
 */
@Composable
public fun PassSubscriptionPaymentDateSection(subscriptionInformation: PassSubscriptionInformation, modifier: Modifier = Modifier): Unit {
    Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier.padding(horizontal = 20.dp, vertical = 12.dp)
    ) {
        PassSubscriptionInformationRow(modifier = Modifier.fillMaxWidth(), label = stringResource(id = R.string.bike_pass_resent_payment_date), value = subscriptionInformation.recentPaymentDateTime.toDateFormatString())
        PassSubscriptionInformationRow(modifier = Modifier.fillMaxWidth(), label = stringResource(id = R.string.bike_pass_next_payment_date), value = subscriptionInformation.nextPaymentDateTime?.toDateFormatString())
        // The null check here is what lets the next line call toDateFormatString without a safe
        // call.
        if (subscriptionInformation.subscriptionExpiredDateTime != null) {
            PassSubscriptionInformationRow(modifier = Modifier.fillMaxWidth(), label = stringResource(id = R.string.bike_subscripttion_expiration_date), value = subscriptionInformation.subscriptionExpiredDateTime.toDateFormatString())
        }
    }
}

/**
 * Shows two rows, the charged amount and the payment method, plus an optional change-payment
 * button with a warning below it. It needs the Android context because toKoreanWonString takes a
 * context, unlike stringResource. Every way of changing the payment, both the text link and the
 * button, calls the same onClickChangePayment callback.
 */
@Composable
public fun PassSubscriptionPaymentInformationSection(subscriptionInformation: PassSubscriptionInformation, onClickChangePayment: Function0<Unit>, modifier: Modifier = Modifier): Unit {
    // Read once per composition and reused for every currency formatting call in this section.
    val context = LocalContext.current
    Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier.padding(horizontal = 20.dp, vertical = 12.dp)
    ) {
        Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.padding(vertical = 8.dp)
        ) {
            RenbezaText(text = stringResource(id = R.string.bike_pass_charged_amount), color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body2)
            // weight(1f) gives the value column all width left after the label. The column aligns
            // its children to Start, but each child fills the width and aligns its own text to
            // End, so the values still sit at the right edge.
            Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.weight(1f)
            ) {
                // The original price is struck through only while a promotion applies.
                if (subscriptionInformation.originPassPrice != null && subscriptionInformation.promotion != null) {
                    RenbezaText(text = subscriptionInformation.originPassPrice.toKoreanWonString(context).toString(), modifier = Modifier.fillMaxWidth(), color = RenbezaTheme.colors.neutral2, style = RenbezaTheme.typography.body2, textAlign = TextAlign.End, textDecoration = TextDecoration.LineThrough)
                }
                Row(
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth()
                ) {
                    // When a promotion exists, its name is drawn as a filled badge with a 6dp gap
                    // before the amount. With a promotion and an original price the column has two
                    // lines: the struck-through original price, then the badge and the amount.
                    if (subscriptionInformation.promotion != null) {
                        Card(shape = RenbezaTheme.shapes.shape4, backgroundColor = RenbezaTheme.colors.primary1, elevation = 0.dp) {
                            RenbezaText(text = subscriptionInformation.promotion.name, modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp), color = RenbezaTheme.colors.white1, style = RenbezaTheme.typography.caption2B)
                        }
                        Spacer(modifier = Modifier.width(6.dp))
                    }
                    // Both a null amount and a null formatting result fall back to "-".
                    RenbezaText(text = subscriptionInformation.nextPaymentAmount?.toKoreanWonString(context)?.toString() ?: "-", color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body2B, textAlign = TextAlign.End)
                }
            }
        }
        Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.padding(vertical = 8.dp)
        ) {
            RenbezaText(text = stringResource(id = R.string.bike_pass_payment_method), color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body2)
            Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End,
                    modifier = Modifier.weight(1f)
            ) {
                // An invalid payment method takes precedence over everything else in this column.
                // The method name, the change link and the error message are all hidden, and only
                // the invalid-method text is shown.
                if (subscriptionInformation.needToChangePayment()) {
                    RenbezaText(text = stringResource(id = R.string.bike_pass_invalid_payment_method), color = RenbezaTheme.colors.neutral2, style = RenbezaTheme.typography.body2)
                } else {
                    // A cancelled reservation shows no next payment method.
                    RenbezaText(text = if (subscriptionInformation.status == PassSubscriptionInformation.SubscriptionStatus.RESERVATION_CANCEL) "-" else subscriptionInformation.nextPaymentMethodName ?: "-", color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body2B)
                    // The change link and the error message never appear together. When
                    // canChangePayment is true the link wins, so a payment error is shown only
                    // when changing is not offered.
                    if (subscriptionInformation.canChangePayment()) {
                        RenbezaText(modifier = Modifier.throttledClickable { onClickChangePayment() }, text = stringResource(id = R.string.bike_pass_payment_change), color = RenbezaTheme.colors.primary1, style = RenbezaTheme.typography.body2)
                    } else if (subscriptionInformation.paymentError != null) {
                        // paymentErrorMessage must be called from composition because it resolves
                        // strings with stringResource.
                        RenbezaText(text = paymentErrorMessage(subscriptionInformation.paymentError), color = RenbezaTheme.colors.primary5, style = RenbezaTheme.typography.body2)
                    }
                }
            }
        }
        // The button and its warning need an invalid payment method and a next payment status
        // other than FAIL. With FAIL, the invalid-method text above is the only sign of the
        // problem, and this section offers no way to change the payment.
        if (subscriptionInformation.needToChangePayment() && subscriptionInformation.nextPaymentStatus != PassSubscriptionInformation.NextPaymentStatus.FAIL) {
            RenbezaButtons.PrimaryH52(modifier = Modifier.fillMaxWidth().padding(top = 20.dp), onClick = rememberThrottled { onClickChangePayment() }) {
                RenbezaText(text = stringResource(id = R.string.bike_pass_payment_change), color = RenbezaTheme.colors.white1, style = RenbezaTheme.typography.body2B)
            }
            RenbezaText(text = stringResource(id = R.string.bike_pass_required_change_payment_method), modifier = Modifier.padding(top = 12.dp), color = RenbezaTheme.colors.primary5, style = RenbezaTheme.typography.body2)
        }
    }
}

/**
 * Entry point that ties the screen to PassSubscriptionViewModel. collectAsState recomposes on each
 * state change, and invoking the Async gives its value, or null while none is available. The
 * cancel callback is adapted here so that it receives the promotion from the information of the
 * latest composition, which can be null. PassSubscriptionView can then stay unaware of the view
 * model and take only no-argument callbacks.
 */
@Composable
internal fun PassSubscriptionScreen(viewModel: PassSubscriptionViewModel, onClickBack: Function0<Unit>, onClickCancelSubscription: Function1<PassSubscriptionInformation.Promotion?, Unit>, onClickRestartSubscription: Function0<Unit>, onClickChangePass: Function0<Unit>, onClickCancelReservation: Function0<Unit>, onClickChangePayment: Function0<Unit>, onClickPaymentImmediately: Function0<Unit>, onClickRefundImmediately: Function0<Unit>, onClickCustomerCenter: Function0<Unit>, onClickRefundPolicy: Function0<Unit>, modifier: Modifier = Modifier): Unit {
    val state by viewModel.collectAsState()
    val information = state.subscriptionInformationAsync.invoke()
    PassSubscriptionView(information = information, onClickBack = onClickBack, onClickCancelSubscription = { onClickCancelSubscription(information?.promotion) }, onClickRestartSubscription = onClickRestartSubscription, onClickChangePass = onClickChangePass, onClickCancelReservation = onClickCancelReservation, onClickChangePayment = onClickChangePayment, onClickPaymentImmediately = onClickPaymentImmediately, onClickRefundImmediately = onClickRefundImmediately, onClickCustomerCenter = onClickCustomerCenter, onClickRefundPolicy = onClickRefundPolicy, modifier = modifier)
}

/**
 * Shows the pass currently in use, with its change link, and then the upcoming pass when one is
 * set. The top padding of 28dp is larger than the 12dp used by the other sections, because this
 * section opens the scroll content.
 */
@Composable
public fun PassSubscriptionSection(subscriptionInformation: PassSubscriptionInformation, onClickChangePass: Function0<Unit>, modifier: Modifier = Modifier): Unit {
    Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(top = 28.dp, bottom = 20.dp)
    ) {
        Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
        ) {
            RenbezaText(text = stringResource(id = R.string.bike_pass_using_pass), color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body2)
            Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End,
                    modifier = Modifier.weight(1f)
            ) {
                RenbezaText(text = subscriptionInformation.passName, color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body2B)
                // The change-pass link is offered only in NORMAL status. Every other status shows
                // just the pass name.
                if (subscriptionInformation.status == PassSubscriptionInformation.SubscriptionStatus.NORMAL) {
                    RenbezaText(modifier = Modifier.throttledClickable { onClickChangePass() }, text = stringResource(id = R.string.bike_pass_change), color = RenbezaTheme.colors.primary1, style = RenbezaTheme.typography.body2)
                }
            }
        }
        // The row exists only when a next pass is set. The null check also lets the non-null name
        // be passed to RenbezaText on the next lines.
        if (subscriptionInformation.nextPassName != null) {
            Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
            ) {
                RenbezaText(text = stringResource(id = R.string.bike_pass_next_pass), color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body2)
                Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End,
                        modifier = Modifier.weight(1f)
                ) {
                    RenbezaText(text = subscriptionInformation.nextPassName, color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body2B)
                    RenbezaText(text = stringResource(id = R.string.bike_pass_next_pass_description), color = RenbezaTheme.colors.neutral2, style = RenbezaTheme.typography.body2)
                }
            }
        }
    }
}

/**
 * Builds a sample and previews the whole view inside RenbezaTheme. The arguments are positional,
 * so every preview depends on the parameter order of the PassSubscriptionInformation constructor.
 * Compared with PassSubscriptionPreview, the fifth and seventh arguments are null here and the
 * sixth is set.
 */
@Composable
@Preview
private fun PassSubscriptionCancelPreview(): Unit {
    val information = PassSubscriptionInformation("1", "1", "30\uc77c 4\ud68c \uc774\uc6a9\uad8c", ZonedDateTime.parse("2023-09-01T15:00:00.000Z"), null, ZonedDateTime.parse("2023-12-31T00:00:00.000Z"), null, null, null, null, null, false, false, null, null, PassSubscriptionInformation.ImmediateRenew(ZonedDateTime.parse("2023-08-31T15:00:00.000Z"), ZonedDateTime.parse("2023-09-01T15:00:00.000Z"), 5800L), false)
    RenbezaTheme {
        PassSubscriptionView(information = information, onClickBack = {}, onClickCancelSubscription = {}, onClickRestartSubscription = {}, onClickChangePass = {}, onClickCancelReservation = {}, onClickChangePayment = {}, onClickPaymentImmediately = {}, onClickRefundImmediately = {}, onClickCustomerCenter = {}, onClickRefundPolicy = {})
    }
}

/**
 * The 20dp horizontal inset matches the sections' horizontal padding, so each divider lines up
 * with the text above and below it.
 */
@Composable
private fun PassSubscriptionDivider(modifier: Modifier = Modifier): Unit {
    Divider(modifier = modifier.padding(horizontal = 20.dp), color = RenbezaTheme.colors.neutral6, thickness = 1.dp)
}

/**
 * Shared label/value row. The value takes the remaining width and is end-aligned, and a null value
 * is shown as "-". Both texts are converted with toString, which drops any styling spans on either
 * CharSequence.
 */
@Composable
private fun PassSubscriptionInformationRow(label: CharSequence, value: CharSequence?, modifier: Modifier = Modifier): Unit {
    Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            modifier = modifier.padding(vertical = 8.dp)
    ) {
        RenbezaText(text = label.toString(), color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body2)
        RenbezaText(text = value?.toString() ?: "-", modifier = Modifier.weight(1f), color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body2B, textAlign = TextAlign.End)
    }
}

/**
 * Baseline sample: the fifth and seventh arguments are set, no promotion is given, and the twelfth
 * and thirteenth flags are false.
 */
@Composable
@Preview
private fun PassSubscriptionPreview(): Unit {
    val information = PassSubscriptionInformation("1", "1", "30\uc77c 4\ud68c \uc774\uc6a9\uad8c", ZonedDateTime.parse("2023-09-01T15:00:00.000Z"), ZonedDateTime.parse("2023-10-01T15:00:00.000Z"), null, "\uc0bc\uc131\ubc95\uc778 1234", null, 5900L, null, null, false, false, null, null, PassSubscriptionInformation.ImmediateRenew(ZonedDateTime.parse("2023-08-31T15:00:00.000Z"), ZonedDateTime.parse("2023-09-01T15:00:00.000Z"), 5800L), false)
    RenbezaTheme {
        PassSubscriptionView(information = information, onClickBack = {}, onClickCancelSubscription = {}, onClickRestartSubscription = {}, onClickChangePass = {}, onClickCancelReservation = {}, onClickChangePayment = {}, onClickPaymentImmediately = {}, onClickRefundImmediately = {}, onClickCustomerCenter = {}, onClickRefundPolicy = {})
    }
}

/**
 * Same as PassSubscriptionPreview except that the eleventh argument is a non-null string.
 */
@Composable
@Preview
private fun PassSubscriptionReservationChangePreview(): Unit {
    val information = PassSubscriptionInformation("1", "1", "30\uc77c 4\ud68c \uc774\uc6a9\uad8c", ZonedDateTime.parse("2023-09-01T15:00:00.000Z"), ZonedDateTime.parse("2023-10-01T15:00:00.000Z"), null, "\uc0bc\uc131\ubc95\uc778 1234", null, 5900L, null, "30\uc77c \ub9e4\uc77c \ud328\uc2a4", false, false, null, null, PassSubscriptionInformation.ImmediateRenew(ZonedDateTime.parse("2023-08-31T15:00:00.000Z"), ZonedDateTime.parse("2023-09-01T15:00:00.000Z"), 5800L), false)
    RenbezaTheme {
        PassSubscriptionView(information = information, onClickBack = {}, onClickCancelSubscription = {}, onClickRestartSubscription = {}, onClickChangePass = {}, onClickCancelReservation = {}, onClickChangePayment = {}, onClickPaymentImmediately = {}, onClickRefundImmediately = {}, onClickCustomerCenter = {}, onClickRefundPolicy = {})
    }
}

/**
 * Stateless layout for the screen. A null information value shows only the app bar, with no bottom
 * bar and no content. The one scroll state is shared by the app bar and the content column, so the
 * bar can respond to how far the content has scrolled. The change-pass and change-payment
 * callbacks go to the content sections, and the remaining callbacks go to the bottom button
 * section.
 */
@Composable
private fun PassSubscriptionView(information: PassSubscriptionInformation?, onClickBack: Function0<Unit>, onClickCancelSubscription: Function0<Unit>, onClickRestartSubscription: Function0<Unit>, onClickChangePass: Function0<Unit>, onClickCancelReservation: Function0<Unit>, onClickChangePayment: Function0<Unit>, onClickPaymentImmediately: Function0<Unit>, onClickRefundImmediately: Function0<Unit>, onClickCustomerCenter: Function0<Unit>, onClickRefundPolicy: Function0<Unit>, modifier: Modifier = Modifier): Unit {
    val scrollState = rememberScrollState()
    // statusBarsPadding wraps the whole scaffold, so both the bars and the content start below the
    // system status bar.
    RenbezaScaffold(modifier = modifier.statusBarsPadding(), topBar = {
        RenbezaAppBars.Flat(scrollState = scrollState) {
            IconButton(onClick = onClickBack) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        }
    }, bottomBar = {
        if (information != null) {
            // Arguments are passed by position, so their order must match the parameter order of
            // PassSubscriptionButtonSection. A swapped pair of callbacks would still compile,
            // because all of them share the same type.
            PassSubscriptionButtonSection(information, onClickCancelSubscription, onClickRestartSubscription, onClickCancelReservation, onClickPaymentImmediately, onClickRefundImmediately, onClickCustomerCenter, onClickRefundPolicy, Modifier.fillMaxWidth().background(RenbezaTheme.colors.primary2))
        }
    }, content = { paddingValues ->
        if (information != null) {
            Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(paddingValues).verticalScroll(scrollState)
            ) {
                PassSubscriptionSection(subscriptionInformation = information, onClickChangePass = onClickChangePass, modifier = Modifier.fillMaxWidth())
                PassSubscriptionDivider(Modifier.fillMaxWidth())
                PassSubscriptionPaymentDateSection(subscriptionInformation = information, modifier = Modifier.fillMaxWidth())
                PassSubscriptionDivider(Modifier.fillMaxWidth())
                PassSubscriptionPaymentInformationSection(subscriptionInformation = information, onClickChangePayment = onClickChangePayment, modifier = Modifier.fillMaxWidth())
            }
        }
    })
}

/**
 * Sample with the twelfth flag set to true and a null seventh argument.
 */
@Composable
@Preview
private fun PassSubscriptionWithInvalidPaymentAndRequireRetryRenewPaymentPreview(): Unit {
    val information = PassSubscriptionInformation("1", "1", "30\uc77c 4\ud68c \uc774\uc6a9\uad8c", ZonedDateTime.parse("2023-09-01T15:00:00.000Z"), ZonedDateTime.parse("2023-10-01T15:00:00.000Z"), null, null, null, 5900L, null, null, true, false, null, null, PassSubscriptionInformation.ImmediateRenew(ZonedDateTime.parse("2023-08-31T15:00:00.000Z"), ZonedDateTime.parse("2023-09-01T15:00:00.000Z"), 5800L), false)
    RenbezaTheme {
        PassSubscriptionView(information = information, onClickBack = {}, onClickCancelSubscription = {}, onClickRestartSubscription = {}, onClickChangePass = {}, onClickCancelReservation = {}, onClickChangePayment = {}, onClickPaymentImmediately = {}, onClickRefundImmediately = {}, onClickCustomerCenter = {}, onClickRefundPolicy = {})
    }
}

/**
 * Sample with the twelfth flag true and with both a promotion and the tenth argument set. The
 * fifth argument and the ImmediateRenew window use ZonedDateTime.now(), with the window running
 * from one hour before to one hour after, so the rendered output depends on when the preview runs.
 */
@Composable
@Preview
private fun PassSubscriptionWithInvalidPaymentAndReservationChangePreview(): Unit {
    val information = PassSubscriptionInformation("1", "1", "30\uc77c 4\ud68c \uc774\uc6a9\uad8c", ZonedDateTime.parse("2023-09-01T15:00:00.000Z"), ZonedDateTime.now(), null, null, null, 5900L, 10000L, "30\uc77c 30\ud68c \ud328\uc2a4", true, false, PassSubscriptionInformation.Promotion("\ud504\ub85c\ubaa8\uc158\uba85", PassSubscriptionInformation.Promotion.DiscountType.PERCENT, 40L), null, PassSubscriptionInformation.ImmediateRenew(ZonedDateTime.now().minusHours(1L), ZonedDateTime.now().plusHours(1L), 5800L), false)
    RenbezaTheme {
        PassSubscriptionView(information = information, onClickBack = {}, onClickCancelSubscription = {}, onClickRestartSubscription = {}, onClickChangePass = {}, onClickCancelReservation = {}, onClickChangePayment = {}, onClickPaymentImmediately = {}, onClickRefundImmediately = {}, onClickCustomerCenter = {}, onClickRefundPolicy = {})
    }
}

/**
 * Like PassSubscriptionPreview, but with a null seventh argument and the twelfth flag still false.
 */
@Composable
@Preview
private fun PassSubscriptionWithInvalidPaymentPreview(): Unit {
    val information = PassSubscriptionInformation("1", "1", "30\uc77c 4\ud68c \uc774\uc6a9\uad8c", ZonedDateTime.parse("2023-09-01T15:00:00.000Z"), ZonedDateTime.parse("2023-10-01T15:00:00.000Z"), null, null, null, 5900L, null, null, false, false, null, null, PassSubscriptionInformation.ImmediateRenew(ZonedDateTime.parse("2023-08-31T15:00:00.000Z"), ZonedDateTime.parse("2023-09-01T15:00:00.000Z"), 5800L), false)
    RenbezaTheme {
        PassSubscriptionView(information = information, onClickBack = {}, onClickCancelSubscription = {}, onClickRestartSubscription = {}, onClickChangePass = {}, onClickCancelReservation = {}, onClickChangePayment = {}, onClickPaymentImmediately = {}, onClickRefundImmediately = {}, onClickCustomerCenter = {}, onClickRefundPolicy = {})
    }
}

/**
 * Sample with a Promotion at 40 of DiscountType.PERCENT and a non-null tenth argument. The
 * promotion drives the badge in the payment information section.
 */
@Composable
@Preview
private fun PassSubscriptionWithPromotionPreview(): Unit {
    val information = PassSubscriptionInformation("1", "1", "30\uc77c 4\ud68c \uc774\uc6a9\uad8c", ZonedDateTime.parse("2023-09-01T15:00:00.000Z"), ZonedDateTime.parse("2023-10-01T15:00:00.000Z"), null, "\uc0bc\uc131\ubc95\uc778 1234", null, 5900L, 10000L, null, false, false, PassSubscriptionInformation.Promotion("\ud504\ub85c\ubaa8\uc158\uba85", PassSubscriptionInformation.Promotion.DiscountType.PERCENT, 40L), null, PassSubscriptionInformation.ImmediateRenew(ZonedDateTime.parse("2023-08-31T15:00:00.000Z"), ZonedDateTime.parse("2023-09-01T15:00:00.000Z"), 5800L), false)
    RenbezaTheme {
        PassSubscriptionView(information = information, onClickBack = {}, onClickCancelSubscription = {}, onClickRestartSubscription = {}, onClickChangePass = {}, onClickCancelReservation = {}, onClickChangePayment = {}, onClickPaymentImmediately = {}, onClickRefundImmediately = {}, onClickCustomerCenter = {}, onClickRefundPolicy = {})
    }
}

/**
 * Sample with the twelfth flag true and PaymentError.BILLING_ERROR. That error is not listed in
 * paymentErrorMessage, so it falls through to the else branch.
 */
@Composable
@Preview
private fun PassSubscriptionWithRequireRetryRenewPaymentPreview(): Unit {
    val information = PassSubscriptionInformation("1", "1", "30\uc77c 4\ud68c \uc774\uc6a9\uad8c", ZonedDateTime.parse("2023-09-01T15:00:00.000Z"), ZonedDateTime.parse("2023-10-01T15:00:00.000Z"), null, "\uc0bc\uc131\ubc95\uc778 1234", null, 5900L, null, null, true, false, null, PassSubscriptionInformation.PaymentError.BILLING_ERROR, PassSubscriptionInformation.ImmediateRenew(ZonedDateTime.parse("2023-08-31T15:00:00.000Z"), ZonedDateTime.parse("2023-09-01T15:00:00.000Z"), 5800L), false)
    RenbezaTheme {
        PassSubscriptionView(information = information, onClickBack = {}, onClickCancelSubscription = {}, onClickRestartSubscription = {}, onClickChangePass = {}, onClickCancelReservation = {}, onClickChangePayment = {}, onClickPaymentImmediately = {}, onClickRefundImmediately = {}, onClickCustomerCenter = {}, onClickRefundPolicy = {})
    }
}

/**
 * Maps each payment error to a localized message. Three denial-type errors share one message. Any
 * value not listed, including BILLING_ERROR or a constant added to the enum later, falls back to
 * the else message instead of failing to compile. It is marked Composable because stringResource
 * can only be called during composition.
 */
@Composable
private fun paymentErrorMessage(paymentError: PassSubscriptionInformation.PaymentError): String = when (paymentError) {
    PassSubscriptionInformation.PaymentError.LIMIT_EXCESS -> stringResource(id = R.string.bike_pass_payment_fail_card_limit_exceeded)
    PassSubscriptionInformation.PaymentError.LOW_BALANCE -> stringResource(id = R.string.bike_pass_payment_fail_insufficient_balance)
    PassSubscriptionInformation.PaymentError.TRANSACTION_DENIED_REQUEST_ERROR, PassSubscriptionInformation.PaymentError.UNAVAILABLE_CARD, PassSubscriptionInformation.PaymentError.TRANSACTION_DENIED -> stringResource(id = R.string.bike_pass_payment_fail_suspended_card)
    PassSubscriptionInformation.PaymentError.UNAVAILABLE_PHONE -> stringResource(id = R.string.bike_pass_payment_fail_payment_fail)
    PassSubscriptionInformation.PaymentError.CARD_EXPIRED -> stringResource(id = R.string.bike_pass_payment_fail_expired_card)
    else -> stringResource(id = R.string.bike_pass_payment_fail_another_method)
}
