package ui.poidetail.item

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.typography.bg2
import app.design.typography.body1Bold
import app.design.typography.body2Bold
import app.design.typography.body2Regular
import app.design.typography.caption2Regular
import app.design.typography.neutral2
import app.design.typography.neutral6
import app.design.typography.primary1
import app.navi.text.toKoreanWonString
import app.operatingtime.ElectroInfo
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.ui.compose2.singleClickable

/**
 * Draws the fare title and a bordered card. A null tPriceInfos hides the time-fare block, a null
 * or empty normalPrice hides the normal-fare block, and the notice text always shows.
 */
@Composable
private fun ElectroPrice(
    tPriceInfos: List<ElectroInfo.TPriceInfo>?,
    tPriceRatio: Float?,
    normalPrice: String?,
    onClick: () -> Unit
) {
    // 요금
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_fare),
        style = body1Bold,
    )

    // 요금
    Spacer(modifier = Modifier.height(12.dp))
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        shape = RoundedCornerShape(8.dp),
        color = bg2,
        border = BorderStroke(1.dp, neutral6)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // Only null hides this block. An empty list still draws the title row, with no tier
            // rows below it.
            if (tPriceInfos != null) {
                // 타임요금
                Row(
                    modifier = Modifier
                        .singleClickable { onClick() },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight with fill = false lets both texts shrink to share the leftover width.
                    // The unweighted icon is measured first, so it stays visible when the texts
                    // are long.
                    Text(
                        modifier = Modifier
                            .weight(1f, fill = false),
                        text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_t_price_title),
                        style = body2Bold
                    )

                    // The ratio and its spacer appear only for a positive value. toInt truncates,
                    // so 12.7 shows as 12.
                    if (tPriceRatio != null && tPriceRatio > 0f) {
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            modifier = Modifier
                                .weight(1f, fill = false),
                            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_t_price, tPriceRatio.toInt()),
                            color = primary1,
                            style = body2Bold
                        )
                    }

                    Icon(
                        modifier = Modifier
                            .padding(start = 4.dp),
                        painter = painterResource(id = DrawableRes.navi_ic_16_info_n3),
                        contentDescription = null
                    )
                }
                // In the tier rows below, only the last row drops its bottom padding. With 3
                // tiers, rows 0 and 1 get 4dp and row 2 gets 0dp, so the gap after the block comes
                // only from the divider spacers.
                Spacer(modifier = Modifier.height(7.dp))
                // 충전 요금 구간
                tPriceInfos.forEachIndexed { index, tPriceInfo ->
                    Row(
                        modifier = Modifier
                            .padding(bottom = if (index != (tPriceInfos.size - 1)) 4.dp else 0.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = tPriceInfo.name,
                            style = body2Regular,
                            color = neutral2
                        )
                        Spacer(modifier = Modifier.width(3.dp))
                        Text(
                            text = tPriceInfo.unitPrice.toKoreanWonString(context = LocalContext.current).toString(),
                            style = body2Bold,
                            color = neutral2
                        )
                    }
                }
            }

            // 구분선
            if (tPriceInfos != null && normalPrice?.isNotEmpty() == true) {
                // The divider is drawn only when both blocks are present, so a lone block has no
                // stray line.
                Spacer(modifier = Modifier.height(12.dp))
                Spacer(
                    modifier = Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(neutral6)
                )
                Spacer(modifier = Modifier.height(12.dp))
            }

            // 일반요금
            if (normalPrice?.isNotEmpty() == true) {
                Text(
                    text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_normal_price_title),
                    style = body2Bold
                )
                Spacer(modifier = Modifier.height(7.dp))
                // Reaching here means isNotEmpty() returned true, so normalPrice is smart-cast to
                // a non-null String.
                Text(
                    text = normalPrice,
                    style = body2Regular,
                    color = neutral2,
                )
            }

            // 유의 사항
            Text(
                modifier = Modifier
                    .padding(top = 12.dp),
                text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_price_notice),
                style = caption2Regular,
                color = neutral2
            )
        }
    }
}
