/*
 * Holds the preview body for RenbezaSwitch: three switches stacked on a primary2 background, one
 * that toggles, one enabled but fixed unchecked, and one disabled.
 */
package app.ui.switchwidget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

internal object RenbezaSwitchSingletons {
    val lambda1: @Composable() () -> Unit = 
        @Composable {
            Column(
                modifier = Modifier.background(RenbezaTheme.colors.primary2),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // remember keeps the toggled value across recompositions; without it each
                // recomposition would reset the first switch to checked.
                var active by remember { mutableStateOf(true) }
                // The callback ignores the passed value and flips the state, which matches since
                // Switch passes the opposite of checked.
                RenbezaSwitch(checked = active, onCheckedChange = { active = !active })

                Spacer(modifier = Modifier.height(2.dp))

                RenbezaSwitch(checked = false, onCheckedChange = { })

                Spacer(modifier = Modifier.height(2.dp))

                RenbezaSwitch(checked = false, onCheckedChange = { }, enabled = false)

                Spacer(modifier = Modifier.height(2.dp))
            }
        }
}
