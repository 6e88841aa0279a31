/*
 * Renders two Compose guide-text blocks for an order detail screen. Each block stacks an optional
 * heading, an 8dp gap and a body text, then ends with 12dp of space. When the heading is null or
 * empty, a 12dp spacer takes its place. The clickable variant underlines one substring of the
 * description and forwards a tap only when it lands on that substring. The plain variant shows the
 * body as ordinary text. The two previews render each variant with sample content.
 */
package app.address

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

@Composable
fun OrderDetailStaticExtraClickableGuideTextView(
    title: String? = null,
    description: String,
    clickableDescriptionText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = RenbezaTheme.colors.neutral2,
) {
    // indexOf finds the first occurrence, or returns -1 when the substring is absent. The keyed
    // remember recomputes the index only when either string changes.
    val clickableDescriptionStartIndex = remember(description, clickableDescriptionText) {
        description.indexOf(clickableDescriptionText)
    }
    // The end offset is exclusive: start plus length. For example, description "ab cd" with
    // clickable text "cd" gives start 3 and end 5.
    val clickableDescriptionEndIndex = remember(description, clickableDescriptionText) {
        description.indexOf(clickableDescriptionText) + clickableDescriptionText.length
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This check ensures title is non-null, so the !! below cannot throw.
        if (title.isNullOrEmpty().not()) {
            Text(
                text = title!!,
                modifier = Modifier.semantics { heading() },
                color = color,
                style = RenbezaTheme.typography.body2B
            )
        } else {
            // This spacer stands in for the missing heading so the body keeps the same offset from
            // the top.
            Spacer(Modifier.height(12.dp))
        }
        Spacer(Modifier.height(8.dp))
        ClickableText(
            text = buildAnnotatedString {
                append(description)
                // Only the half-open range from start to end gets the underline and color, and it
                // is the same range the tap check below accepts.
                addStyle(
                    style = SpanStyle(
                        color = RenbezaTheme.colors.neutral3,
                        textDecoration = TextDecoration.Underline
                    ),
                    start = clickableDescriptionStartIndex,
                    end = clickableDescriptionEndIndex,
                )
            },
            style = RenbezaTheme.typography.body2.copy(color = RenbezaTheme.colors.neutral3),
            onClick = {
                if (clickableDescriptionStartIndex <=it && it < clickableDescriptionEndIndex){
                    // The lambda's argument is the character offset that was tapped. In the "ab
                    // cd" example, only offsets 3 and 4 reach the caller's onClick.
                    onClick()
                }
            }
        )
        Spacer(Modifier.height(12.dp))
    }
}

@Composable
fun OrderDetailStaticExtraGuideTextView(
    title: String? = null,
    description: String?,
    modifier: Modifier = Modifier,
    color: Color = RenbezaTheme.colors.neutral2,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (title.isNullOrEmpty().not()) {
            Text(
                text = title!!,
                modifier = Modifier.semantics { heading() },
                color = color,
                style = RenbezaTheme.typography.body2B
            )
        } else {
            Spacer(Modifier.height(12.dp))
        }
        Spacer(Modifier.height(8.dp))
        // A null or empty description draws no body text, but the 8dp and 12dp spacers still
        // render.
        if (description.isNullOrEmpty().not()) {
            Text(
                text = description!!,
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body2
            )
        }
        Spacer(Modifier.height(12.dp))
    }
}

/**
 * Shows the clickable variant with its callback set to a no-op, so taps do nothing in the preview.
 */
@Preview(name ="연락처가 포함된 즉흥 플로팅 다이얼로그 레이아웃 프리뷰")
@Composable
private fun ClickableGuideTextViewPreview() {
    OrderDetailStaticExtraClickableGuideTextView(
        title = "취소 및 환불안내",
        description = "나는 샘플앱 고객센터 연락합니다. 물품 접수 전까지는 취소 수수료 없이 예약 취소가 가능합니다.",
        clickableDescriptionText = "샘플앱 고객센터",
        onClick = {},
    )
}

/**
 * Shows the plain variant with a long multi-sentence description, which exercises line wrapping.
 */
@Preview(name = "즉흥 플로팅 다이얼로그 레이아웃 프리뷰")
@Composable
private fun GuideTextViewPreview() {
    OrderDetailStaticExtraGuideTextView(
        title = "취소 및 환불안내",
        description = "물품 접수 전까지는 취소 수수료 없이 예약 취소가 가능합니다. 물품 접수 이후에는 취소가 불가합니다. 물품 접수 만료일(결제일로부터 7일)이 지날 경우 자동으로 예약이 취소됩니다.",
        modifier = Modifier,
    )
}
