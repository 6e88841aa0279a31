/*
 * Holds a shared grid-cell lambda that grid items can pass as their content.
 */
package app.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object GridComposableSingletons {
    /**
     * Background comes before padding, so the white fill covers the whole cell, including the 5dp
     * padding around the string.
     */
    val textCell: @Composable LazyGridItemScope.(String) -> Unit = {
        Text(
            it,
            Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(5.dp),
        )
    }
}
