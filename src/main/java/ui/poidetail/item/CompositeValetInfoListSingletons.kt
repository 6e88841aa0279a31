/*
 * Holds two composable lambdas. One draws a section header: an 8 dp divider in neutral6 above a
 * VerticalInfoTab titled with the valet string resource. The other lists
 * CompositePoiValetInfo.mockData inside a LazyColumn.
 */
package ui.poidetail.item

import app.design.typography.neutral6
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.vertical.valet.CompositePoiValetInfo
import app.resources7.NaviVerticalStringIds
import poidetail.item.common.VerticalInfoTab

object CompositeValetInfoListSingletons {
    /**
     * Typed with a LazyItemScope receiver, so it can only be invoked from within a lazy list
     * item's content.
     */
    internal var lambda1: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Divider(
                modifier = Modifier.height(8.dp),
                color = neutral6
            )
            VerticalInfoTab(title = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_valet_title))
        }
    }
    internal var lambda2: @Composable () -> Unit = {
        LazyColumn {
            // Called in LazyColumn's LazyListScope builder rather than in composable scope, so it
            // adds list items instead of drawing directly; the two-argument callback ignores both
            // values.
            CompositeValetInfoList(CompositePoiValetInfo.mockData, { _, _ -> })
        }
    }
}
