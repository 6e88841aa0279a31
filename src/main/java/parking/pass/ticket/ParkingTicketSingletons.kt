/*
 * Holds prebuilt composable blocks for lazy list items: two 30dp vertical spacers and two text
 * rows showing localized strings, the second with 30dp of top padding.
 */
package parking.pass.ticket

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources7.NaviVerticalStringIds

/**
 * Each block is created once, when the object is first accessed, and every later read returns that
 * same instance.
 */
internal object ParkingTicketSingletons {

    val lambda1: @Composable LazyItemScope.() -> Unit =
        @Composable {
            Spacer(Modifier.height(30.dp))
        }

    val lambda2: @Composable LazyItemScope.() -> Unit =
        @Composable {
            // The string is resolved from resources during composition, so it follows the current
            // locale.
            Text(stringResource(NaviVerticalStringIds.navi_parking_ticket_after_entering_text_most_selling))
        }

    val lambda3: @Composable LazyItemScope.() -> Unit =
        @Composable {
            Text(
                stringResource(NaviVerticalStringIds.navi_parking_ticket_after_entering_text_recommend),
                modifier = Modifier.padding(top = 30.dp),
            )
        }

    /**
     * Same content as lambda1, but held as a separate instance.
     */
    val lambda4: @Composable LazyItemScope.() -> Unit =
        @Composable {
            Spacer(Modifier.height(30.dp))
        }
}
