/*
 * Shows a clickable TestPlayGround label only when the build's devtool flag is on, and opening it
 * starts the test playground from the current context. In preview mode the label always shows, and
 * the Koin lookup is skipped.
 */
package presentation.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import app.attribution.startBikeTestPlayGround
import app.compose2.throttledClickable
import app.location5.BuildInfo
import app.plugin.di.BikeKoinHolder
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

@Composable
fun PlayGroundSection(modifier: Modifier = Modifier) {
    val isPreview = LocalInspectionMode.current
    // 프리뷰에서는 Koin 조회 없이 항상 노출
    val isDevtoolEnabled = if (isPreview) {
        true
    } else {
        // With constant null keys, BuildInfo is fetched from Koin once when this enters
        // composition, not again on each recomposition.
        val buildInfo = remember(null, null) {
            BikeKoinHolder.bikeKoinInstance.koin.get<BuildInfo>()
        }
        buildInfo.isDevtoolEnabled
    }
    // When the flag is off nothing is emitted, and the caller's modifier goes unused.
    if (isDevtoolEnabled) {
        val context = LocalContext.current
        RenbezaText(
            text = "TestPlayGround",
            modifier = modifier
                .background(RenbezaTheme.colors.pageDimBg)
                .throttledClickable {
                    context.startBikeTestPlayGround()
                }
                .padding(8.dp),
            color = RenbezaTheme.colors.black1,
            style = RenbezaTheme.typography.body2
        )
    }
}
