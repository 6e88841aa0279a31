/*
 * Holds prebuilt composable lambdas as object fields, so the same instances are reused on every
 * composition. Two are lazy-list item slots that each draw a 4dp divider in the theme's bg2 color.
 * The third stacks one ItemView for each of eight sample items in a top-aligned column.
 */
package feature.order.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

object AccordionComposableSingletons {

    val lambda1: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier.height(4.dp),
            color = RenbezaTheme.colors.bg2
        )
    }

    /**
     * Draws the same divider as lambda1 but is kept as a separate instance.
     */
    val lambda2: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier.height(4.dp),
            color = RenbezaTheme.colors.bg2
        )
    }

    val lambda3: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The call order sets the top-to-bottom order of the samples, starting with the dimmed
            // one.
            ItemView(getDimmedSampleItem())
            ItemView(getDefaultSampleItem())
            ItemView(getFreightSampleItem())
            ItemView(getDeliverySampleItem())
            ItemView(getConvStoreSampleItem())
            ItemView(getPassengerSampleItem())
            ItemView(getRecommendedSampleItem())
            ItemView(getMotorcycleSampleItem())
        }
    }

}
