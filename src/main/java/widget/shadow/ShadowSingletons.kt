/*
 * Holds a composable lambda that shows a sheet shadow. It draws a full-size white background with
 * a 100 dp white square in the middle, rounded with shape16 and casting renbezaSheetShadow.
 */
package widget.shadow

import unnamed.RenbezaTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.kakao.t.library.compose.widget.util.shadow.renbezaSheetShadow

internal object ShadowSingletons {
    val `lambda-1`: @Composable() () -> Unit = @Composable {
        Box(
            modifier = Modifier.background(RenbezaTheme.colors.white1).fillMaxSize(
                1.0f
            ),
            contentAlignment = Alignment.TopStart
        ) {
            // The shadow comes before clip so it is drawn outside the rounded shape and not cut
            // away, and the background comes after clip so it fills only the rounded area.
            Box(
                modifier = Modifier.align(Alignment.Center).renbezaSheetShadow(
                    RenbezaTheme.shapes.shape16
                ).clip(RenbezaTheme.shapes.shape16).background(RenbezaTheme.colors.white1).size(100.dp)
            )
        }
    }
}
