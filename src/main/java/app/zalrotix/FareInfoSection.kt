/*
 * Renders a fare-information block from a FareRule: dash-prefixed sentences above, a bordered card
 * of numbered rows in the middle, then dash-prefixed sentences below. FareInfoDialogSection walks
 * the three lists in that order and hands each item to one of two private row composables. Each
 * numbered row pairs a 24dp badge, showing the row's 1-based position, with a bold title, and
 * indents its contents so they line up under the title. Dashed dividers separate the rows, and the
 * caller decides which rows get one.
 */
package app.zalrotix

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.model.FareRule
import app.compose2.applyParagraphSpacing
import app.compose2.fixedSp
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import evvenia.DashedSingleLine
import androidx.compose.material3.Text
import unnamed.RenbezaTheme

@Composable
fun FareInfoDialogSection(
    fareRule: FareRule,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // Every sentence, including the last, is followed by an 8dp spacer. Together with the next
        // 8dp spacer, this leaves a 16dp gap above the card; with an empty list, only that 8dp
        // remains.
        fareRule.aboveSentences.forEach { sentence ->
            DashTextItemView(sentence)
            Spacer(modifier = Modifier.height(8.dp))
        }

        Spacer(modifier = Modifier.height(8.dp))

        // 요금 안내 카드
        Column(
            modifier = Modifier
                .background(
                    color = RenbezaTheme.colors.bg2,
                    shape = RenbezaTheme.shapes.shape8
                )
                .border(
                    width = 1.dp,
                    color = RenbezaTheme.colors.neutral6,
                    shape = RenbezaTheme.shapes.shape8
                )
                .padding(
                    horizontal = 14.dp,
                    vertical = 20.dp
                ),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // Rows are numbered from idx + 1, so the first shows 1. The divider is turned off only
            // for lastIndex, so three rows give dividers after rows 1 and 2. An empty list leaves
            // a card that holds nothing but its padding.
            fareRule.rows.forEachIndexed { idx, row ->
                NumberingTextItemView(
                    number = idx + 1,
                    title = row.title,
                    contents = row.contents,
                    showDivider = idx != fareRule.rows.lastIndex
                )
            }

        }

        Spacer(modifier = Modifier.height(16.dp))

        // As above, the last sentence also gets a trailing 8dp spacer, which adds space at the
        // bottom of the section.
        fareRule.belowSentences.forEach { sentence ->
            DashTextItemView(sentence)
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

@Composable
private fun DashTextItemView(
    text: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.semantics(mergeDescendants = true) {},
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The dash is a separate Text in the Row, so when a long sentence wraps, its extra lines
        // stay aligned to the right of the dash.
        Text(
            text = "-",
            color = RenbezaTheme.colors.neutral2,
            fontSize = 14.fixedSp,
            style = RenbezaTheme.typography.body2
        )

        Spacer(modifier = Modifier.width(6.dp))

        Text(
            text = text,
            color = RenbezaTheme.colors.neutral2,
            fontSize = 14.fixedSp,
            style = RenbezaTheme.typography.body2
        )
    }
}

@Composable
private fun NumberingTextItemView(
    number: Int,
    title: String,
    contents: String,
    showDivider: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The Box stacks the badge image and the number on top of each other, both centred
                // in the same 24dp square.
                Box(modifier = Modifier.size(24.dp), contentAlignment = Alignment.Center) {
                    Image(
                        painter = painterResource(id = DrawableResources.ic_24_number_bg),
                        contentDescription = null
                    )

                    RenbezaText(
                        text = number.toString(),
                        color = RenbezaTheme.colors.white1,
                        fontSize = 12.fixedSp,
                        style = RenbezaTheme.typography.caption1
                    )
                }

                Spacer(modifier = Modifier.width(10.dp))

                RenbezaText(
                    text = title,
                    color = RenbezaTheme.colors.neutral1,
                    fontSize = 14.fixedSp,
                    style = RenbezaTheme.typography.body2B
                )
            }

            // The start padding of 34dp equals the 24dp badge plus the 10dp spacer, so the
            // contents start exactly under the title.
            RenbezaText(
                text = contents.applyParagraphSpacing(0.fixedSp),
                modifier = Modifier.padding(start = 34.dp),
                color = RenbezaTheme.colors.neutral2,
                fontSize = 14.fixedSp,
                style = RenbezaTheme.typography.body2
            )

            // A divider block adds 14dp above and 16dp below a 1dp line, so consecutive rows are
            // 31dp apart. The last row gets none, so the card's own 20dp vertical padding ends it.
            if (showDivider) {
                Spacer(modifier = Modifier.height(14.dp))

                // 점선
                DashedSingleLine(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .padding(start = 34.dp),
                    color = RenbezaTheme.colors.neutral5
                )

                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/**
 * The preview wraps the section in RenbezaTheme, because the composables read colors, shapes and
 * typography from it.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun FareInfoDialogSectionPreview() {
    RenbezaTheme {

        // The sample data has two sentences above, three rows and one sentence below. This shows
        // the numbers 1 to 3, two dividers, and multi-line contents split by newline characters.
        val fareRule = FareRule(
            aboveSentences = mutableListOf(
                "제천시 문화유산 야간관람",
                "정기권 또는 1회권을 구매하시면 4월 13일(토)부터 11월 29일(토)까지 제천 의림지 및 박달재 해넘이 야경, 뱀사골 야간탐방을 관람할 수 있습니다."
            ),
            rows = mutableListOf(
                FareRule.FareRuleRow(
                    "제천 의림지",
                    "- 정기권(2,000원) \n- 1회권(3,000원)"
                ),
                FareRule.FareRuleRow(
                    "뱁사골",
                    "- 정기권(8,000원) \n- 1회권(10,000원)"
                ),
                FareRule.FareRuleRow(
                    "제천 해넘이 달맞이 야경",
                    "- 정기권(19,000원) \n- 1회권(22,000원)"
                ),
            ),
            belowSentences = mutableListOf(
                "과거 운행 반경 등록을 시켰던 차량 중 오해 없겠다고 처분을 거부한 차주들에 대하여 적용되는 조건입니다.도출량 적용 시 메기 나 탈소차량 세금 적용당합니다."
            )
        )

        // The preview supplies its own background and horizontal padding through the modifier,
        // since the section only fills the width it is given.
        FareInfoDialogSection(
            fareRule = fareRule,
            modifier = Modifier
                .fillMaxWidth()
                .background(color = RenbezaTheme.colors.bg)
                .padding(horizontal = 16.dp)
        )
    }
}
