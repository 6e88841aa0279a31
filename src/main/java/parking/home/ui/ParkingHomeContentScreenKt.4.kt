package parking.home.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.typography.TDesignColors
import app.design.typography.TypographyTokens
import app.icons.ParkingIconIds
import app.resource2.DrawableIds
import app.resources7.NaviVerticalStringIds
import app.ui.compose2.HorizontalCollapseTimerLayout
import app.ui.compose2.singleClickable

// Floating season ticket bills button: a clickable card showing the bill count, its title and an arrow.
@Composable
fun ParkingGarriVexBillsButton(
    modifier: Modifier = Modifier,
    collapsed: Boolean,
    billCount: Int,
    onClick: () -> Unit
) {
    val itemShape = RoundedCornerShape(30.dp)
    // The title is formatted with billCount and reused as the accessibility description.
    val title =
        stringResource(
            NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_floating_title,
            billCount
        )
    // The shadow is applied before the clip so the clip does not cut off the shadow drawn outside
    // the shape. All three modifiers share itemShape so their outlines match.
    HorizontalCollapseTimerLayout(
        modifier = modifier
            .shadow(2.dp, itemShape)
            .background(TDesignColors.primary2, itemShape)
            .clip(itemShape)
            .singleClickable(onClick = onClick)
            .clearAndSetSemantics {
                role = Role.Button
                contentDescription = title
            },
        width = 40.dp,
        height = 40.dp,
        expanded = !collapsed,
        content = {
            Box(contentAlignment = Alignment.TopStart) {
                Row(
                    modifier = Modifier.padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(
                            ParkingIconIds.navi_ic_24_doc_parking
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp, 24.dp)
                    )
                    // weight(1f) lets the single-line title take the leftover width, which keeps
                    // the arrow at the end.
                    Text(
                        text = title,
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 2.dp, end = 6.dp, bottom = 1.dp),
                        color = TDesignColors.neutral1,
                        maxLines = 1,
                        style = TypographyTokens.body2Regular
                    )
                    Image(
                        painter = painterResource(
                            id = DrawableIds.navi_ic_16_arrow_right_big_black_02
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .width(8.dp)
                            .padding(end = 2.dp)
                    )
                }
                // Badge overlaps the doc icon's top-right corner. The Row's 8dp padding puts the
                // icon at x 8–32dp, and this 16dp badge starting at 20dp spans 20–36dp.
                Box(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 2.dp)
                        .size(16.dp, 16.dp)
                        .padding(1.dp)
                        .background(TDesignColors.primary5, CircleShape),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = billCount.toString(),
                        color = TDesignColors.primary2,
                        style = TypographyTokens.caption2Bold.copy(
                            fontSize = 9.sp
                        )
                    )
                }
            }
        }
    )
}
