package ui.poidetail.item

import androidx.compose.foundation.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.design.typography.TDesignColors
import app.design.typography.TypographyTokens
import app.electro.model.ChargerState
import app.navi.text.formatLastUpdatedTime
import app.operatingtime.ElectroInfo
import app.resources7.NaviVerticalStringIds
import app.text.styled.semanticsMerge
import coil.compose.AsyncImage
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.getName
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.getTextColor

/**
 * Draws one charger cell. A null charger still takes its weighted space with only a border, so an
 * odd last row keeps its column widths.
 */
@Composable
private fun ElectroChargerRowItem(
    modifier: Modifier,
    charger: ElectroInfo.Charger?,
) {
    Box(
        modifier = modifier
            .border(
                width = 1.dp,
                color = (if (charger != null) TDesignColors.neutral5 else TDesignColors.primary2),
                shape = RoundedCornerShape(12.dp),
            )
            .padding(12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        if (charger != null) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The image and its 8dp gap appear only when maskingImageUrl is non-null, so cells
                // without it start with the output row.
                charger.maskingImageUrl?.let {
                    AsyncImage(
                        model = charger.maskingImageUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .size(76.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                Row(
                    modifier = Modifier.padding(bottom = 2.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // An output of 0 hides both the kW figure and its divider, leaving the state
                    // text alone in the row.
                    if (charger.output != 0) {
                        Text(
                            text = "${charger.output}kW",
                            color = TDesignColors.neutral2,
                            style = TypographyTokens.caption1Bold,
                        )
                        Divider(
                            modifier = Modifier
                                .padding(horizontal = 6.dp)
                                .size(width = 1.dp, height = 9.dp)
                                .background(TDesignColors.neutral5)
                        )
                    }
                    Text(
                        text = stringResource(charger.state.getName()),
                        color = colorResource(charger.state.getTextColor()),
                        style = TypographyTokens.body2Bold,
                    )
                }
                // Branch order matters: CHARGING with a timestamp must be tested first, since the
                // next branch would also match it and drop the charging wording. BREAKDOWN, or any
                // state without a timestamp, falls through to the unknown text.
                var subTitle = when {
                    charger.state == ChargerState.CHARGING && charger.updatedDateTime != null -> {
                        formatLastUpdatedTime(
                            updateDateTime = charger.updatedDateTime!!.time,
                            context = LocalContext.current,
                            isCharging = true,
                        ).toString()
                    }

                    charger.state != ChargerState.BREAKDOWN && charger.updatedDateTime != null -> {
                        formatLastUpdatedTime(
                            updateDateTime = charger.updatedDateTime!!.time,
                            context = LocalContext.current,
                        ).toString()
                    }

                    else -> {
                        stringResource(NaviVerticalStringIds.navi_vertical_unknown)
                    }
                }
                Text(
                    text = subTitle,
                    color = TDesignColors.neutral2,
                    style = TypographyTokens.caption1Regular,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Lays out one row of two equal-width cells. The second may be null when the total count is odd;
 * chargerSize is only used for the spoken position.
 */
@Composable
private fun ElectroChargerRowItems(
    rowIndex: Int,
    chargerSize: Int,
    charger: Pair<ElectroInfo.Charger, ElectroInfo.Charger?>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // rowIndex is zero-based and announced positions are one-based, two per row: row 0
            // reads 1 and 2, row 3 reads 7 and 8.
            val firstIndex = rowIndex  * 2  + 1
            ElectroChargerRowItem(
                modifier = Modifier
                    .semanticsMerge(contentDescription = "총 ${chargerSize}개 중 ${firstIndex}번째 충전기, ")
                    .weight(1f),
                charger = charger.first,
            )

            Spacer(modifier = Modifier.width(10.dp))

            ElectroChargerRowItem(
                modifier = Modifier
                    .semanticsMerge(contentDescription = "총 ${chargerSize}개 중 ${firstIndex + 1}번째 충전기, ")
                    .weight(1f),
                charger = charger.second,
            )
        }
    }
}
