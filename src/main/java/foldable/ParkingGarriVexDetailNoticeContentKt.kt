/*
 * Renders the notice section of a parking ticket detail screen as one padded, full-width column: a
 * bold title, then a run of DotText lines whose text comes from string resources. The isRegular
 * flag is the only input and decides which fixed set of lines appears, ten for the regular case
 * and eight for the single case. The background, spacing and title are shared by both cases.
 */
package foldable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.typography.primary2
import app.design.typography.TypographyTokens
import app.resources7.NaviVerticalStringIds
import app.ui.compose2.DotText

/**
 * 停车定期券详情-注意事项
 *
 * @param [isRegular] 为 true 时显示定期券注意事项，否则显示单次券注意事项
 *
 */
@Composable
fun ParkingGarriVexDetailNoticeContent(isRegular: Boolean) {
    // The column spans the full width on the primary2 background, with 20dp side insets, 22dp
    // above the title and 40dp below the last line; children are start-aligned and stacked from
    // the top.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(primary2)
            .padding(start = 20.dp, end = 20.dp, top = 22.dp, bottom = 40.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // The title is the same in both branches, so only the lines below it change with
        // isRegular.
        Text(
            text = stringResource(id = NaviVerticalStringIds.navi_vertical_notice_title),
            style = TypographyTokens.body2Bold
        )
        if (isRegular) {
            // The first line of each list gets 20dp top padding to set it apart from the title,
            // and every later line gets 8dp; for the ten regular lines that adds 20 + 9 × 8 = 92dp
            // of gaps.
            DotText(text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_regular_notice_desc_1), modifier = Modifier.padding(top = 20.dp))
            DotText(text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_regular_notice_desc_2), modifier = Modifier.padding(top = 8.dp))
            DotText(text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_regular_notice_desc_3), modifier = Modifier.padding(top = 8.dp))
            DotText(text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_regular_notice_desc_4), modifier = Modifier.padding(top = 8.dp))
            DotText(text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_regular_notice_desc_5), modifier = Modifier.padding(top = 8.dp))
            DotText(text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_regular_notice_desc_6), modifier = Modifier.padding(top = 8.dp))
            DotText(text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_regular_notice_desc_7), modifier = Modifier.padding(top = 8.dp))
            DotText(text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_regular_notice_desc_8), modifier = Modifier.padding(top = 8.dp))
            DotText(text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_regular_notice_desc_9), modifier = Modifier.padding(top = 8.dp))
            // A new regular line needs its own resource id and a DotText with 8dp top padding
            // placed after this one; the column's 40dp bottom padding follows whatever line is
            // last.
            DotText(text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_regular_notice_desc_10), modifier = Modifier.padding(top = 8.dp))
        } else {
            // The single list repeats the same spacing with eight lines, so its gaps total 20 + 7
            // × 8 = 76dp.
            DotText(text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_single_notice_desc_1), modifier = Modifier.padding(top = 20.dp))
            DotText(text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_single_notice_desc_2), modifier = Modifier.padding(top = 8.dp))
            DotText(text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_single_notice_desc_3), modifier = Modifier.padding(top = 8.dp))
            DotText(text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_single_notice_desc_4), modifier = Modifier.padding(top = 8.dp))
            DotText(text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_single_notice_desc_5), modifier = Modifier.padding(top = 8.dp))
            DotText(text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_single_notice_desc_6), modifier = Modifier.padding(top = 8.dp))
            DotText(text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_single_notice_desc_7), modifier = Modifier.padding(top = 8.dp))
            DotText(text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_single_notice_desc_8), modifier = Modifier.padding(top = 8.dp))
        }
    }
}
