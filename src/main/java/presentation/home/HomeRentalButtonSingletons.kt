/*
 * Builds the reservation label for a Row in two forms, with and without a small BETA badge, and a
 * preview of the rental button section on a white background. The badged label places the badge
 * lambda inside a small flat card. The preview lambda feeds positional arguments straight into
 * HomeRentalButtonSection.
 */
package presentation.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.compose2.fixedFontSize
import compose.widget.text.RenbezaText
import com.brisavik.newbike.domain.model.UserState
import unnamed.RenbezaTheme

object HomeRentalButtonSingletons {
    
    /**
     * Badge text sized through fixedFontSize(9.dp) and centered in a Box, so it sits in the middle
     * of the 16.dp-high card that hosts it, with 4.dp on each side.
     */
    internal val lambda1: @Composable () -> Unit = {
        Box {
            RenbezaText(
                text = "BETA",
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 4.dp),
                color = RenbezaTheme.colors.primary1,
                fontSize = fixedFontSize(9.dp),
                style = RenbezaTheme.typography.caption2
            )
        }
    }
    
    /**
     * Label, then a 4.dp gap, then a flat card 16.dp high with 2.dp corners on the bg colour,
     * whose content is the BETA badge above.
     */
    internal val lambda2: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(BikeStringIds.bike_reservation))
        Spacer(Modifier.width(4.dp))
        Card(
            modifier = Modifier.height(16.dp),
            shape = RoundedCornerShape(2.dp),
            backgroundColor = RenbezaTheme.colors.bg,
            elevation = 0.dp,
            content = lambda1
        )
    }
    
    /**
     * The same reservation label with no badge.
     */
    internal val lambda3: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(BikeStringIds.bike_reservation))
    }
    
    /**
     * Passes a NORMAL user state whose other three fields are null, a true flag, two callbacks
     * that do nothing, and a white background modifier.
     */
    internal val lambda4: @Composable () -> Unit = {
        val modifier = Modifier.background(RenbezaTheme.colors.white1)
        HomeRentalButtonSection(
            UserState(UserState.State.NORMAL, null, null, null),
            true,
            {},
            {},
            modifier
        )
    }
    
}
