/*
 * Renders the home top bar inside a caller's Row: the back button fires onBack, then a fixed 24 dp
 * gap, then the title only while titleFlag holds true. The caller owns the State; reading its
 * value during composition makes Compose redraw this content whenever the flag flips.
 */
package com.kakao.mdrt.presentation.home


import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.navigation.NavigationButtons
import app.resources8.StringIds
import unnamed.RenbezaTheme

// Top bar content of the home scene: back button, spacing and an optional title.
internal class HomeTopBarLambda(
    private val onBack: () -> Unit,
    private val titleFlag: State<Boolean>,
) {
    @Composable
    operator fun invoke(topBar: RowScope) {
        NavigationButtons.Back(onClick = onBack)
        Spacer(Modifier.width(24.dp))
        // When false, the button and spacer still render and the rest of the row stays empty.
        if (titleFlag.value) {
            val label = stringResource(StringIds.mdrt_home_topbar_title)
            Text(
                text = label,
                modifier = with(topBar) { Modifier.weight(1.0f) },
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.title2,
            )
        }
    }
}
