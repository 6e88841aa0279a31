/*
 * Renders a rounded, bordered card that lists driver eligibility conditions, one row for each
 * DriverVerifyInfo, in list order. DriverConditionsSection builds the card container and passes
 * each entry to ConditionItem, with the title as the main text and the description as an optional
 * subtitle. ConditionItem places a dot icon beside a text column and shows the subtitle only when
 * it has non-blank text. A preview renders three sample entries inside the theme.
 */
package sharing.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import com.kakao.rentcar.sharing.domain.entity.DriverVerifyInfo
import compose.widget.text.RenbezaText
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import ui.theme.AppShapes
import unnamed.RenbezaTheme

/**
 * 운전자 조건 섹션
 *
 * [driverVerifyInfos] 리스트를 렌더링합니다.
 * 항목별 구조:
 *  - Title: RenbezaText(body1, neutral1) — 예: "만 21세 이상 이용 가능"
 *  - Subtitle: RenbezaText(body2, neutral2) — 서브타이틀이 있을 때만 표시
 *  - 앞에 InfoDot 아이콘 표시
 */
@Composable
fun DriverConditionsSection(
    driverVerifyInfos: ImmutableList<DriverVerifyInfo>,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. The first 20dp horizontal and 8dp top padding come before the
    // background and border, so they act as an outer margin. The last 16dp/20dp padding comes
    // after the border, so it insets the content inside the card. Moving any padding call would
    // change where the fill and border are drawn.
    Column(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .padding(top = 8.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = RenbezaTheme.colors.bg,
                shape = AppShapes.shape4,
            )
            .border(
                width = 1.dp,
                color = RenbezaTheme.colors.neutral6,
                shape = AppShapes.shape4,
            )
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Entries are drawn in list order with no separators between them. An empty list still
        // draws the bordered card, holding only its inner padding.
        driverVerifyInfos.forEach { item ->
            ConditionItem(
                title = item.title,
                subtitle = item.description,
            )
        }
    }
}

/**
 * 조건 항목 한 줄 (아이콘 + 타이틀 + 선택적 서브타이틀)
 */
@Composable
private fun ConditionItem(
    title: String,
    subtitle: String?,
    modifier: Modifier = Modifier,
) {
    // Top alignment pins the icon to the top of the row when the title or subtitle wraps onto
    // several lines. The icon's own 8dp top padding shifts it down from the row's top edge.
    Row(
        modifier = modifier.padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // InfoDot 아이콘
        Image(
            painter = painterResource(DrawableResources.ic_08_infodot),
            contentDescription = null,
            modifier = Modifier.padding(top = 8.dp),
        )

        Spacer(modifier = Modifier.width(12.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            RenbezaText(
                text = title,
                style = RenbezaTheme.typography.body1,
                color = RenbezaTheme.colors.neutral1,
            )

            // isNullOrBlank skips both null and whitespace-only descriptions, so neither the 4dp
            // spacer nor an empty second line appears. Inside the branch, subtitle is smart-cast
            // to a non-null String.
            if (!subtitle.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(4.dp))
                RenbezaText(
                    text = subtitle,
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral2,
                )
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        // The sample mixes two entries with a null description and one with text, so both branches
        // of the subtitle check are shown.
        DriverConditionsSection(
            driverVerifyInfos = listOf(
                DriverVerifyInfo(
                    title = "만 21세 이상 이용 가능",
                    description = null,
                ),
                DriverVerifyInfo(
                    title = "내국인만 이용 가능",
                    description = null,
                ),
                DriverVerifyInfo(
                    title = "면허 취득연도 기준 2년 경과 시 이용 가능",
                    description = "21년도에 면허를 취득한 경우, 취득 일자와 무관하게 23년 1월 1일부터 이용 가능합니다.",
                ),
            ).toImmutableList()
        )
    }
}
