/*
 * Fills the screen with OrderErrorScreen and routes its click to the handler's onGoHomeClick. The
 * preview draws the same screen with a click that does nothing.
 */
package ixdador.error

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.error2.OrderErrorScreen
import app.home.FinishCallbacks

@Composable
fun IxdaDorErrorScreen(
    ixdaDorErrorEventHandler: FinishCallbacks,
    modifier: Modifier = Modifier
) {
    OrderErrorScreen(
        modifier = modifier.fillMaxSize(),
        onClick = ixdaDorErrorEventHandler.onGoHomeClick,
    )
}

@Composable
@Preview
private fun ErrorPreview() {
    OrderErrorScreen(
        modifier = Modifier.fillMaxSize(),
        onClick = {},
    )
}
