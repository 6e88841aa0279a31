/*
 * Holds a composable placeholder that draws a single waiting item with 10dp bottom padding and an
 * empty trailing lambda.
 */
package parking.garrivex.waiting

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import parking7.GarriVexWaiting

internal object WaitingListComposables {
    // Sample waiting item built from mock data
    val placeholder: (@Composable () -> Unit) = {
        GarriVexWaitingItem(Modifier.padding(bottom = 10.dp), GarriVexWaiting.getMock()) { }
    }
}
