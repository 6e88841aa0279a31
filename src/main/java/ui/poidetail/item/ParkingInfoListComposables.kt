/*
 * Holds three composable lambdas as mutable internal properties, so code in the same module can
 * swap them before they are composed. The first is a section header and needs a LazyItemScope
 * receiver, so it is invoked from inside a lazy list item. The second is a centered "more"
 * indicator. The third builds preview content: CompositeParkingInfo inside a LazyColumn, fed with
 * mock data. The lambdas share no state, and each reads its string and drawable resources only
 * when composed.
 */
package ui.poidetail.item

import app.design.typography.neutral3
import app.design.typography.neutral6
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.typography.TypographyTokens
import app.parking11.CompositePoiParkingInfo
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import poidetail.item.common.VerticalInfoTab

// Composable lambdas used by the parking info list and its preview.
object ParkingInfoListComposables {
    // Header item: a divider followed by the parking title tab.
    internal var lambda_1: @Composable LazyItemScope.() -> Unit = {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // An 8 dp height with the neutral6 colour turns the divider into a wide separator band
            // above the title, not a hairline rule.
            Divider(
                modifier = Modifier.height(8.dp),
                color = neutral6
            )
            // The title text is resolved from the string resource at composition time, so it
            // follows the current locale.
            VerticalInfoTab(stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_parking_title))
        }
    }

    // "More" indicator: arrow icon above a label, centered.
    internal var lambda_2: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null content description marks the arrow as decorative, so accessibility services
            // read only the label below it.
            Image(
                painterResource(DrawableRes.navi_ic_16_arrow_right_big),
                null
            )
            // The fixed 11 dp gap keeps the arrow and label together, and the centered column
            // keeps the pair centered as one group.
            Spacer(modifier = Modifier.height(11.dp))
            Text(
                text = stringResource(NaviVerticalStringIds.navi_vertical_more),
                color = neutral3,
                style = TypographyTokens.body2Regular
            )
        }
    }

    // Preview content with mock parking data and no-op callbacks.
    internal var lambda_3: @Composable () -> Unit = {
        LazyColumn {
            // The mock state and empty callbacks, including the trailing lambda that ignores both
            // of its arguments, let the preview show the layout without any click or drag
            // behaviour.
            CompositeParkingInfo(
                state = CompositePoiParkingInfo.mockData,
                onClickFreeParkingIcon = {},
                onClickFreeParkingMore = {},
                onStartDragFreeParkingList = {},
                onClickParkingPass = {}
            ) { _, _ ->

            }
        }
    }
}
