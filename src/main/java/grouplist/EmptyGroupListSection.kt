/*
 * Shows a centered empty state when no vehicle is available for the selected date, with a tappable
 * prompt to change the time. It also reports the empty result to the car group tracker once, when
 * the section first appears. The report runs as a suspend lambda from a one-time effect.
 */
package grouplist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.kakao.rentcar.common.domain.entity.Hcode
import unnamed.RenbezaTheme
import app.resources6.StringIds
import app.sharing.tiara.TiaraTracker.CarGroupTracker
import app.compose2.throttledClickable
import compose.widget.text.RenbezaText

@Composable
fun EmptyGroupListSection(
    hcode: Hcode?,
    onClickChangeTime: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Because this is keyed on hcode, the lambda is rebuilt when hcode changes, but the effect
    // below is keyed on Unit and never restarts, so a later hcode is not reported.
    val emptyCarGroupAction = remember(hcode) {
        suspend {
            CarGroupTracker.emptyCarGroup(hcode)
        }
    }

    // Reports the empty car group once when the section enters composition
    LaunchedEffect(Unit) {
        emptyCarGroupAction()
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        RenbezaText(
            text = stringResource(StringIds.rentcar_select_car_no_vehicle_on_selected_date),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body1,
        )
        Spacer(Modifier.height(12.dp))
        // The throttled click comes before the padding, so the padded area is also tappable.
        RenbezaText(
            text = stringResource(StringIds.rentcar_select_car_change_time),
            modifier = Modifier
                .throttledClickable(onClick = onClickChangeTime)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            color = RenbezaTheme.colors.primary1,
            style = RenbezaTheme.typography.body1,
        )
    }
}

@Composable
private fun EmptyGroupListPreview() {
    RenbezaTheme {
        // Passes a null hcode, which the section accepts and forwards to the tracker.
        EmptyGroupListSection(
            hcode = null,
            onClickChangeTime = {},
        )
    }
}
