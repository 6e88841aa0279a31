package ui.poidetail.item

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.typography.TDesignColors
import app.design.typography.TypographyTokens
import app.di6.NaviIcons
import app.operatingtime.ElectroInfo
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.ui.compose.singleClickable
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.compositePoiTween

// Groups the chargers two per row; the last charger closes the row of a pending one or gets a row of its own.
@Composable
private fun ElectroChargerRowTable(chargers: List<ElectroInfo.Charger>, visibleRowCount: Int) {
    // Rows are built before composition so the visible count is measured in rows, not chargers. An
    // empty list yields no rows.
    val rows = mutableListOf<Pair<ElectroInfo.Charger, ElectroInfo.Charger?>>()
    var first: ElectroInfo.Charger? = null
    chargers.forEachIndexed { index, charger ->
        if (index != chargers.lastIndex) {
            if (index % 2 == 0) {
                first = charger
            } else {
                first?.let { rows.add(it to charger) }
                // Clearing the pending charger keeps the last charger from pairing with one
                // already placed in a row.
                first = null
            }
        } else {
            // With 4 chargers, charger 3 joins pending charger 2. With 5, nothing is pending at
            // charger 4, so it gets a row alone, shown as (4, null).
            val previous = first
            if (previous != null) {
                rows.add(previous to charger)
            } else {
                rows.add(charger to null)
            }
        }
    }
    // Every row stays in the loop and only its visibility changes, so a change in visibleRowCount
    // animates rows in or out. For example, 5 chargers with visibleRowCount 2 shows 4 chargers.
    rows.forEachIndexed { index, row ->
        AnimatedVisibility(
            visible = index < visibleRowCount,
            enter = fadeIn(compositePoiTween()) + expandVertically(compositePoiTween()),
            exit = fadeOut(compositePoiTween()) + shrinkVertically(compositePoiTween()),
        ) {
            // The row index and the charger total are passed, not the row total.
            ElectroChargerRowItems(index, chargers.size, row)
        }
    }
}

@Composable
private fun ElectroLiveStationBanner(onClick: () -> Unit) {
    // The padding comes before the background, border and click, so the card and its click area
    // are inset 20dp on each side.
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
            .background(TDesignColors.primary6, shape = RoundedCornerShape(8.dp))
            .border(1.dp, TDesignColors.primary1_2, shape = RoundedCornerShape(8.dp))
            .singleClickable { onClick() },
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = 20.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The end padding sits inside the 77dp width, so the image draws in 71dp and the gap
            // before the text is part of it.
            Image(
                modifier = Modifier.width(77.dp).height(56.dp).padding(end = 6.dp),
                painter = painterResource(NaviIcons.navi_img_electro_live_station),
                contentDescription = null
            )
            Column(
                modifier = Modifier.wrapContentHeight(),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 1.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_live_station_title),
                        color = TDesignColors.primary1,
                        style = TypographyTokens.body2Bold
                    )
                    Image(
                        painter = painterResource(DrawableRes.navi_ic_16_arrow_right_blue),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 3.dp)
                    )
                }
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_live_station_contents),
                    color = TDesignColors.neutral2,
                    style = TypographyTokens.body2Regular
                )
            }
        }
    }
}
