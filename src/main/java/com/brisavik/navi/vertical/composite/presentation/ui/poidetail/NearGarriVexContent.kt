/*
 * Compose content for the popup shown after a parking product request: a thank-you line, then,
 * only when nearby items exist, a hint line and one clickable row per item. Each row's tap goes
 * straight to the parking delegate's click reporter with that item, so the popup itself keeps no
 * state.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.typography.TypographyTokens
import app.design.typography.neutral1
import app.design.typography.neutral3
import app.parking10.NearGarriVexItem
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime

/**
 * The product request's thank-you popup: the request is registered, and the season tickets sold
 * near the place are listed (a tap on one is reported like the other parking popups).
 */
@Composable
internal fun NearGarriVexContent(nearItems: List<NearGarriVexItem>, activity: CompositePoiDetailActivity) {
    // The 20dp side padding applies to every line; rows add their own vertical padding.
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        Text(
            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_parking_product_request_thank_you),
            style = TypographyTokens.body1Bold,
            color = neutral1,
        )
        // The hint shows only when there is something to list, so an empty list leaves just the
        // thank-you text.
        if (nearItems.isNotEmpty()) {
            Text(
                text = stringResource(NaviVerticalStringIds.navi_vertical_composite_parking_product_request_monthly_pass_available),
                modifier = Modifier.padding(top = 8.dp),
                style = TypographyTokens.body2Regular,
                color = neutral3,
            )
        }
        // One row per item, name and price joined by two spaces; clickable comes before padding,
        // so the 12dp vertical padding is part of the tap area.
        nearItems.forEach { item ->
            Text(
                text = "${item.parkingLotName}  ${item.price}",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { AppRuntime.delegate.parking.sendClickProductRequestSuccessAnotherGarriVexPopup(item) }
                    .padding(vertical = 12.dp),
                style = TypographyTokens.body2Regular,
                color = neutral1,
            )
        }
    }
}
