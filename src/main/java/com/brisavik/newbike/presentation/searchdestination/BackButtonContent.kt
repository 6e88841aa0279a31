/*
 * Holds a click action and, when invoked from composition, draws a 40 dp back navigation button
 * that runs that action.
 */
package com.brisavik.newbike.presentation.searchdestination

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.ui.navigation.NavigationButtons

internal class BackButtonContent(
    private val action: () -> Unit
) {

    @Composable
    operator fun invoke() {
        NavigationButtons.Back(size = 40.dp, onClick = action)
    }
}
