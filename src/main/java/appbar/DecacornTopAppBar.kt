package appbar

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.appbar.RenbezaFlatAppBar

/**
 * Top app bars of the bus screens; Basic is the plain bar whose left side holds the given icons.
 */
object DecacornTopAppBar {
    @Composable
    fun Basic(
        modifier: Modifier = Modifier,
        leftIcons: @Composable () -> Unit = {},
    ) {
        RenbezaFlatAppBar(modifier = modifier, navigationIcon = { Row { leftIcons() } })
    }
}
