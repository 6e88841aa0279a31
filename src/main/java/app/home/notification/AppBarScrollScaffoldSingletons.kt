/*
 * Holds fixed composable lambdas as shared values, so each is created once: two that emit nothing,
 * a light gray "AppBar" title, and a scrolling list of sample rows.
 */
package app.home.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object AppBarScrollScaffoldSingletons {
    val lambda1: @Composable () -> Unit = {}

    val lambda2: @Composable () -> Unit = {}

    val lambda3: @Composable () -> Unit = {
        Text("AppBar", modifier = Modifier.background(Color.LightGray), fontSize = 20.sp)
    }

    val lambda4: @Composable () -> Unit = {
        LazyColumn {
            // List(50) turns each index from 0 to 49 into its text, giving fifty rows labeled "0"
            // through "49".
            items(List(50) { it.toString() }) { item ->
                Text(item, fontSize = 20.sp)
            }
        }
    }
}
