/*
 * Draws one selectable payment-method group and a one-line notice row for a payment dialog.
 * PaymentMethodGroup is stateless: the caller owns selection, is told of taps through
 * onGroupSelect, and passes back the selected flag. That flag sets both the radio icon and whether
 * the caller's content is expanded below the header. PaymentNotice shows a fixed bracket label,
 * the notice message, and an arrow only for web-type links. The previews run both composables on
 * sample data inside the theme.
 */
package paymentdialog.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.image.RenbezaImage
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import payment4.PaymentNotice

/**
 * The three optional slots (subtitle, extraContent, trailingContent) add their own spacing only
 * when they are non-null, so leaving one out leaves no empty gap.
 */
@Composable
internal fun PaymentMethodGroup(
    selected: Boolean,
    title: String,
    onGroupSelect: () -> Unit,
    paymentContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    extraContent: @Composable (() -> Unit)? = null,
    trailingContent: @Composable (() -> Unit)? = null,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header is clickable only while the group is not selected (enabled = !selected), so
        // tapping an already-open group does not call onGroupSelect again. Because padding comes
        // after the click modifier, the 20dp side insets are inside the tappable area and the full
        // width responds. indication = null removes the visual press feedback.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp)
                .throttledClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = !selected,
                    onClick = onGroupSelect
                )
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The radio icon is the only visual cue of selection in the header itself; the body
            // below shows it too.
            RenbezaImage(if (selected) DrawableResources.ic_24_radio_on_blue else DrawableResources.ic_24_radio_off, null)
            Spacer(modifier = Modifier.width(12.dp))
            // With 16dp vertical padding around a single title line, the 56dp minimum height on
            // the row keeps short headers from collapsing below that size.
            Column(
                modifier = Modifier.padding(vertical = 16.dp)
            ) {
                RenbezaText(
                    text = title,
                    color = RenbezaTheme.colors.neutral1,
                    fontSize = 16.dp.fixedFontSize(),
                    style = RenbezaTheme.typography.body1
                )
                // A null subtitle skips both the 4dp spacer and the caption, so the header holds
                // the title alone.
                subtitle?.let {
                    Spacer(modifier = Modifier.height(4.dp))
                    RenbezaText(
                        text = it,
                        color = RenbezaTheme.colors.neutral2,
                        fontSize = 12.dp.fixedFontSize(),
                        style = RenbezaTheme.typography.caption1
                    )
                }
            }
            // trailingContent sits after the text column at the row's end, with an 8dp gap added
            // only when it exists.
            if (trailingContent != null) {
                Spacer(modifier = Modifier.width(8.dp))
                trailingContent()
            }
        }
        // The body expands downward from under the header and collapses back toward it, fading at
        // the same time. When selected turns false, the content stays composed until the exit
        // animation ends.
        AnimatedVisibility(
            visible = selected,
            enter = expandVertically(expandFrom = Alignment.Top) + fadeIn(),
            exit = shrinkVertically(shrinkTowards = Alignment.Top) + fadeOut()
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Order in the body is paymentContent, then extraContent after a 12dp gap if
                // present, then a fixed 20dp bottom space that always closes the section.
                paymentContent()
                if (extraContent != null) {
                    Spacer(modifier = Modifier.height(12.dp))
                    extraContent()
                }
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}

/**
 * Unlike the group header, padding is applied before throttledClickable here, so the 20dp side
 * insets lie outside the clickable area.
 */
@Composable
internal fun PaymentNotice(
    notice: PaymentNotice,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .throttledClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RenbezaText(
            text = stringResource(StringIds.lib_pay_set_notice_bracket),
            color = RenbezaTheme.colors.neutral2,
            fontSize = 12.dp.fixedFontSize(),
            style = RenbezaTheme.typography.caption1
        )
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f, fill = false) lets the message take at most the width left after the label
        // and arrow, but no more than it needs. A short message keeps the row compact and centred.
        // A long one is cut to one line with an ellipsis, so the arrow stays visible.
        RenbezaText(
            text = notice.message,
            modifier = Modifier.weight(1f, fill = false),
            color = RenbezaTheme.colors.neutral2,
            fontSize = 12.dp.fixedFontSize(),
            style = RenbezaTheme.typography.caption1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The link type is compared in upper case, so "web" or "Web" also shows the arrow. A null
        // link or a null linkType makes the safe-call chain yield null, which never equals "WEB",
        // so no arrow is drawn.
        if (notice.link?.linkType?.uppercase() == "WEB") {
            Spacer(modifier = Modifier.width(2.dp))
            RenbezaImage(DrawableResources.ic_16_arrow_right, null)
        }
    }
}

/**
 * Preview of a selected group with no subtitle, showing the expanded body with one long entry.
 */
@Preview(
    name = "사용자 등록 결제수단 - 선택",
    group = "등록 결제수단 컴포넌트",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
private fun PaymentMethodGroupPreview() {
    RenbezaTheme {
        PaymentMethodGroup(
            modifier = Modifier.padding(vertical = 16.dp),
            selected = true,
            title = "외화내역",
            onGroupSelect = {},
            paymentContent = {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Spacer(modifier = Modifier.height(20.dp))
                    RenbezaText(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        text = "결제수단이름결제수단이름결제수단이름결제수단이름결제수단 9999",
                    )
                }
            }
        )
    }
}

/**
 * Preview of a selected group with a subtitle and three sample entries stacked with 12dp gaps.
 */
@Preview(
    name = "사용자 등록 결제수단 - 선택",
    group = "등록 결제수단 컴포넌트",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
private fun PaymentMethodGroupWithSubtitlePreview() {
    RenbezaTheme {
        PaymentMethodGroup(
            modifier = Modifier.padding(vertical = 16.dp),
            selected = true,
            title = "예시은행",
            subtitle = "3만원/5만원/7만원",
            onGroupSelect = {},
            paymentContent = {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Spacer(modifier = Modifier.height(20.dp))
                    RenbezaText(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        text = "예시은행 계좌 9999",
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    RenbezaText(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        text = "예시머니 9999",
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    RenbezaText(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        text = "신용카드 9999",
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
        )
    }
}

/**
 * Preview of a notice whose link is null, so only the label and message appear and no arrow is
 * drawn.
 */
@Preview(
    name = "사용자 등록 결제수단 - 선택",
    group = "등록 결제수단 컴포넌트",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
private fun PaymentNoticePreview() {
    RenbezaTheme {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // updatedAt is taken from the current time only to build the sample notice; the
            // composable above does not read it.
            PaymentNotice(
                modifier = Modifier.padding(vertical = 16.dp),
                notice = PaymentNotice(
                    productCode = null,
                    method = null,
                    message = "신용카드 결제금액 일하부터 최대 60% 할부 가능",
                    link = null,
                    updatedAt = java.time.ZonedDateTime.now(),
                ),
                onClick = {}
            )
        }
    }
}
