/*
 * Draws the payment screen for the case where no payment method is registered yet, as one
 * LazyColumn. The column holds an optional PIN-locked guide, a bordered list with one row per
 * payment group, the services each method supports and a PIN setting button. The groups and the
 * service lines both follow the order of scene.priority. Every user action goes out through the
 * caller's callbacks. A lifecycle effect calls requestPinResetNeeded on every resume except the
 * first. PaymentGroupRow and AvailableServiceInfoRow draw single rows and depend only on their
 * parameters.
 */
package paymentmethod.section

import android.icu.text.DecimalFormat
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import app.compose2.stringResourceFormat
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import app.resources8.StringIds
import com.kakao.taxi.R
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import com.kakao.t.library.core.compose.LifecycleEventEffect
import com.kakao.t.platformcore.presenter.paymentmethod.PaymentMethodState
import renbeza.button.RenbezaButtons
import payment.extensions.toIcon
import payment.extensions.toText
import payment4.PaymentMethodInfo
import payment4.PaymentProviders.PaymentMethodType2
import unnamed.RenbezaTheme

/**
 * The caller owns lazyListState, so the scroll position is kept outside this composable. Each
 * callback only reports an action; this function changes no state of the scene.
 */
@Composable
fun EmptyPaymentSection(
    scene: PaymentMethodState.Empty,
    lazyListState: LazyListState,
    onPinSettingClick: () -> Unit,
    onPinLockedGuideClick: () -> Unit,
    requestPinResetNeeded: () -> Unit,
    onAddPaymentClick: (PaymentMethodType2) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Counts ON_RESUME events. remember keeps the count across recompositions but not after this
    // composable leaves the composition, so in that case the count starts again at 0.
    val resume = remember { mutableIntStateOf(0) }
    // Because of rememberUpdatedState, the effect below always calls the latest lambda from the
    // caller, even if the effect kept the closure from the first composition.
    val currentRequestPinResetNeeded by rememberUpdatedState(requestPinResetNeeded)

    // 최초 ON_RESUME 이후 다시 화면에 돌아왔을 때만 요청
    LifecycleEventEffect { event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (resume.intValue != 0) {
                    currentRequestPinResetNeeded()
                }
                // The count goes up after the check, so the first resume only moves it from 0 to
                // 1. For example, returning from another screen sees 1, calls the callback and
                // stores 2. After that only "not zero" matters.
                resume.intValue++
            }
            else -> Unit
        }
    }

    // Each spacer is its own item, so the gaps scroll with the content and belong to the list's
    // item count.
    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // 상단 비밀번호 입력 필요 영역
        if (scene.showPinResetNeededGuide) {
            // The 8dp spacer sits inside the guide's item, so the gap disappears when
            // showPinResetNeededGuide is false.
            item {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(Modifier.height(8.dp))
                    PinLockedGuideSection(
                        onPinLockedGuideClick = onPinLockedGuideClick,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }

        item {
            Spacer(Modifier.height(24.dp))
        }

        // 설명 텍스트
        item {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.home_payment_empty_notice),
                color = RenbezaTheme.colors.neutral2,
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.body1,
            )
        }

        item {
            Spacer(Modifier.height(8.dp))
        }

        // 결제수단 및 간편결제 목록
        item {
            // The whole group list is a single item, so all its rows are composed together rather
            // than lazily one by one.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(RenbezaTheme.colors.primary2, RoundedCornerShape(8.dp))
                    .border(1.dp, RenbezaTheme.colors.neutral6, RoundedCornerShape(8.dp))
                    .padding(vertical = 8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // There is one row per entry in scene.priority, in that order, and a duplicate
                // type would draw a duplicate row. A row's description comes from the first
                // provider of the same type, or is null if no provider matches.
                scene.priority.forEach { type ->
                    PaymentGroupRow(
                        type = type,
                        onClick = onAddPaymentClick,
                        badge = if (type == PaymentMethodType2.TPOINT && scene.limitedPointRate != 0.0) {
                            // The badge is built only for TPOINT with a non-zero limitedPointRate.
                            // DecimalFormat("#") prints no fraction digits, so 3.0 becomes "3" and
                            // 2.7 becomes "3". That number fills the "rate" placeholder, and the
                            // result is turned into styled text with the Bold decorator.
                            stringResourceFormat(
                                StringIds.home_payment_management_tpoint_badge,
                                "rate" to DecimalFormat("#").format(scene.limitedPointRate),
                            ).toStyledText(StyleDecorator.Bold)
                        } else {
                            null
                        },
                        description = scene.paymentProviders
                            .find { provider -> provider.type == type }
                            ?.description,
                    )
                }
            }
        }

        item {
            Spacer(Modifier.height(8.dp))
        }

        // 가능 서비스
        item {
            Text(
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.home_payment_management_auth_service_title),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
            )
        }

        // Orders the service info by priority by taking, for each type, the first info whose
        // providerType matches. Types without info are dropped, info for types outside priority is
        // never shown, and later duplicates are ignored. For example, priority [A, B, C] with info
        // [C, A] gives [A, C].
        val paymentMethodInfoListSortedByPriority = scene.priority
            .mapNotNull { type ->
                scene.paymentMethodInfoList.firstOrNull { it.providerType == type }
            }
        itemsIndexed(paymentMethodInfoListSortedByPriority) { i, item ->
            AvailableServiceInfoRow(
                info = item,
                modifier = Modifier.fillMaxWidth(),
            )
            // Puts a 2dp gap between rows but none after the last one. With an empty list,
            // itemsIndexed emits nothing, so lastIndex (-1) is never compared.
            if (i != paymentMethodInfoListSortedByPriority.lastIndex) {
                Spacer(Modifier.height(2.dp))
            }
        }

        item {
            Spacer(Modifier.height(16.dp))
        }

        item {
            // Sends the tap straight to onPinSettingClick and does nothing else here.
            RenbezaButtons.OutlinedH52(
                onClick = onPinSettingClick,
                modifier = Modifier.fillMaxWidth(),
            ) { Text(stringResource(R.string.home_payment_management_pin_setting)) }
        }

        item {
            Spacer(Modifier.height(40.dp))
        }
    }
}

/**
 * Draws one line as "- <type>: s1, s2". mergeDescendants makes accessibility read the dash and the
 * text as one node. An empty availableServices list leaves only "<type>: ".
 */
@Composable
private fun AvailableServiceInfoRow(
    info: PaymentMethodInfo,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.semantics(mergeDescendants = true) {},
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = "-",
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = "${info.providerType.toText()}: ${info.availableServices.joinToString(", ")}",
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PaymentGroupRow(
    type: PaymentMethodType2,
    onClick: (PaymentMethodType2) -> Unit,
    modifier: Modifier = Modifier,
    badge: AnnotatedString? = null,
    description: String? = null,
) {
    // The title is used both as the visible label and as the content description of the register
    // button below.
    val title = type.toText()
    // throttledClickable comes before padding, so the padded area is also part of the tap target.
    // Padding is 12dp when a description is shown and 16dp otherwise, and the row is never shorter
    // than 56dp.
    Row(
        modifier = modifier
            .heightIn(min = 56.dp)
            .throttledClickable { onClick(type) }
            .padding(vertical = if (!description.isNullOrBlank()) 12.dp else 16.dp)
            .semantics { role = Role.Button },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.width(20.dp))
        Image(
            modifier = Modifier.size(24.dp),
            painter = type.toIcon(),
            contentDescription = null,
        )
        // weight(1f) lets the text column take the remaining width, which pushes the register
        // button to the right edge.
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .weight(1f),
            horizontalAlignment = Alignment.Start,
        ) {
            // FlowRow moves the badge onto a second line, with a 4dp gap, when the title and badge
            // do not fit on one line.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    text = title,
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1,
                )

                // The AnnotatedString is checked as a CharSequence, so a null, empty or
                // whitespace-only badge is not drawn.
                if (!badge.isNullOrBlank()) {
                    Box(
                        modifier = Modifier
                            .heightIn(min = 20.dp)
                            .background(
                                color = RenbezaTheme.colors.primary6,
                                shape = RoundedCornerShape(12.dp),
                            )
                            .align(Alignment.CenterVertically),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = badge,
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                            color = RenbezaTheme.colors.primary1,
                            style = RenbezaTheme.typography.caption2,
                        )
                    }
                }
            }
            // The description and its 4dp gap appear only when it has non-blank text, matching the
            // smaller vertical padding chosen above.
            if (!description.isNullOrBlank()) {
                Spacer(Modifier.height(4.dp))
                Text(
                    text = description,
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.caption1,
                )
            }
        }
        // The register button has its own clickable with an unbounded ripple. A tap on it is
        // handled by this inner clickable rather than the row's throttled one, but it calls the
        // same onClick with the same type.
        val source = remember { MutableInteractionSource() }
        Row(
            modifier = Modifier
                .clickable(
                    interactionSource = source,
                    indication = ripple(bounded = false),
                    onClick = { onClick(type) },
                )
                .semantics {
                    // The payment type's name becomes the button's description, because the
                    // visible text is only the generic register label.
                    contentDescription = title
                    role = Role.Button
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(StringIds.base_register),
                color = RenbezaTheme.colors.primary1,
                style = RenbezaTheme.typography.body2,
            )
            Spacer(Modifier.width(4.dp))
            Image(
                painter = painterResource(DrawableResources.ic_16_arrow_right_blue),
                contentDescription = null,
            )
        }
        // This matches the 20dp spacer at the start, so both ends of the row have the same inset.
        Spacer(Modifier.width(20.dp))
    }
}
