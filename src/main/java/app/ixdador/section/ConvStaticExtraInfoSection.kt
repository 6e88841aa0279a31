/*
 * Shows a vertical stack of guide text entries, each with an optional title and a description,
 * inside a column padded 20dp above and below. The caller supplies the entries. The lazily built
 * three-entry list below is read only by the preview function.
 */
package app.ixdador.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.address.OrderDetailStaticExtraGuideTextView
import com.kakao.logistics.domain.model.conv.ConvOrder

/**
 * Built on first access only. Its third entry has a null title, so the preview also shows how an
 * entry without a heading is drawn.
 */
private val guideTexts by lazy {
    listOf(
        ConvOrder.GuideText(
            title = "취소 및 환불안내",
            description = "물품 접수 전까지는 취소 수수료 없이 예약 취소가 가능합니다. 물품 접수 이후에는 취소가 불가합니다. 물품 접수 만료일(결제일로부터 7일)이 지날 경우 자동으로 예약이 취소됩니다.",
        ),
        ConvOrder.GuideText(
            title = "물품 접수 시 문제가 발생하셨나요?",
            description = buildString {
                append("편의점 택배 접수 관련 문의가 발생할 경우 ")
                append("BGF네트웍스 고객센터(02-xxxx-xxxx)를 통해 문의 부탁드립니다.")
            }
        ),
        ConvOrder.GuideText(
            title = null,
            description = buildString {
                append("일반택배")
                // The line break puts the short first word on its own line, above the sentence
                // that follows.
                appendLine()
                append("배송 과정 및 배송 과정에서 물품이 파손/분실/지연 되었을 경우 ")
                append("택배사 고객센터(02-xxxx-xxxx)를 통해 문의 부탁드립니다.")
            }
        )
    )
}

@Composable
fun ConvStaticExtraInfoSection(
    guideText: List<ConvOrder.GuideText>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(top = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Draws the entries by index in list order. An empty list leaves only the padded, empty
        // column.
        repeat(guideText.size) { index ->
            OrderDetailStaticExtraGuideTextView(
                title = guideText[index].title,
                description = guideText[index].description
            )
        }
    }
}

@Composable
private fun ConvStaticExtraInfoSectionPreview() {
    ConvStaticExtraInfoSection(guideText = guideTexts, modifier = Modifier)
}
