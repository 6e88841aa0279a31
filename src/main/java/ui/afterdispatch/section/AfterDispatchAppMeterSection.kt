/*
 * Shows a full-width 4 dp indeterminate progress bar, but only while dispatch is in progress and
 * the screen data carries no reservation info; in every other case the composable emits nothing.
 */
package ui.afterdispatch.section

import androidx.compose.ui.Alignment
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.kakao.taxi.model.afterdispatch.AfterDispatchScreenData
import androidx.compose.ui.graphics.StrokeCap
import unnamed.RenbezaTheme

@Composable
fun AfterDispatchAppMeterSection(
    early: Boolean,
    afterDispatchScreenData: AfterDispatchScreenData,
    inProgress: Boolean,
    modifier: Modifier = Modifier,
) {
    // The early flag overrides everything: even with inProgress true and no reservation, early =
    // true hides the bar. For example, inProgress = true with a non-null reservationInfo falls to
    // the else branch and hides it too.
    val shouldShow = when {
        early -> false
        inProgress && afterDispatchScreenData.reservationInfo == null -> true
        else -> false
    }

    if (!shouldShow) {
        return
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With no progress value supplied, the Material3 indicator animates indefinitely, and the
        // Butt cap gives the bar square ends.
        LinearProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp),
            color = RenbezaTheme.colors.primary1,
            trackColor = RenbezaTheme.colors.neutral6,
            strokeCap = StrokeCap.Butt,
        )
    }
}
