/*
 * Holds three composable lambdas for a place's product section: a centred empty-list message, a
 * "request parking product" row with a leading icon, label and trailing arrow, and a product list
 * filled with mock data. Each lambda builds its own layout from fixed resources and shares no
 * state with the others.
 */
package ui.poidetail.item

import app.design.typography.neutral3
import app.design.typography.primary3
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.composite.model.CompositeState
import app.design.typography.TypographyTokens
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import androidx.compose.material.Text

/**
 * The lambdas are internal vars, so code in the same module can reassign them before they are
 * composed.
 */
@Suppress("ktlint:standard:function-naming")
object ComposableSingletons2 {

    /**
     * 항목이 없는 경우
     */
    // It is empty
    internal var lambda_1: @Composable (() -> Unit) = {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = 104.dp)
                    .padding(horizontal = 10.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The Box centres the text block, and TextAlign.Center also centres each wrapped line
            // within it. The Box is at least 104dp tall, even for a one-line message.
            Text(
                text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_product_empty_msg),
                color = neutral3,
                textAlign = TextAlign.Center,
                style = TypographyTokens.body1Regular,
            )
        }
    }

    /**
     * 주차 상품 요청하기 버튼
     */
    internal var lambda_2: @Composable (() -> Unit) = {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With a null contentDescription, accessibility services skip this icon, and the label
            // that follows carries the meaning.
            Image(
                painter = painterResource(DrawableRes.navi_ic_24_pen_primary3),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )

            // weight(1f) gives the label all the row width left after the two icons, which pushes
            // the arrow to the right edge.
            Text(
                text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_product_parking_product_request),
                modifier = Modifier.weight(1f).padding(horizontal = 4.dp),
                color = primary3,
                textAlign = TextAlign.Start,
                style = TypographyTokens.body2Regular,
            )

            // The arrow is drawn into an 8 by 16dp box. Image scales the painter with
            // ContentScale.Fit by default, so the icon keeps its aspect ratio.
            Image(
                painter = painterResource(DrawableRes.navi_ic_16_arrow_right_big_navy),
                contentDescription = null,
                modifier =
                    Modifier
                        .width(8.dp)
                        .height(16.dp),
            )

        }
    }

    // Product list rendered with mock data
    @Suppress("ktlint:standard:max-line-length")
    internal var lambda_3: @Composable (() -> Unit) = {
        LazyColumn(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // All three tab flags are true, and every callback is an empty lambda, so taps and the
            // request action do nothing here.
            CompositeProductList(
                productListState = CompositeState.mockData,
                onSelectItem = {},
                onClickDetail = {},
                isNeedParkingTab = true,
                isNeedElectroTab = true,
                isNeedValetTab = true,
                showParkingProductRequestPage = {}
            )
        }
    }
}
