/*
 * Supplies three composable lambdas for the map screen: a search button label, a re-search row
 * with a reload icon beside its text, and a full-screen tiled background that hosts
 * TalneTecMapUiScreen. Each is stored as a value of type @Composable () -> Unit, so a caller can
 * pass it into a slot and it runs in that caller's composition. The lambdas share no state.
 */
package talnetec.map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.kakao.taxi.R
import app.logistics.strings.LogisticsStringIds
import app.ui.image.RenbezaImage
import unnamed.RenbezaTheme

internal object TalneTecMapComposables {
    /**
     * Draws only the label text; any click handling has to come from the container that places
     * this lambda.
     */
    val buttonTitleLambda: @Composable () -> Unit = {
        Text(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 9.dp),
            text = stringResource(LogisticsStringIds.logistics_conv_search_button_title),
            color = RenbezaTheme.colors.neutral3,
            style = RenbezaTheme.typography.body1,
        )
    }

    val reSearchLambda: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            RenbezaImage(R.drawable.ic_16_reload_blue, null)
            // Leaves a 4 dp gap between the icon and the text, which the row keeps start-aligned
            // and vertically centred.
            Spacer(
                modifier = Modifier.width(4.dp)
            )
            Text(
                text = stringResource(LogisticsStringIds.logistics_conv_search_re_search_title),
                color = RenbezaTheme.colors.primary1,
                style = RenbezaTheme.typography.body2,
            )
        }
    }

    val backgroundPatternLambda: @Composable () -> Unit = {
        // Tiles the map pattern image across the whole background.
        val image = ImageBitmap.imageResource(id = R.drawable.bg_map_pattern)
        val brush = remember(image) {
            // Because the brush is built inside remember keyed on image, it is recreated only when
            // a different bitmap arrives, not on every recomposition.
            ShaderBrush(ImageShader(image, TileMode.Repeated, TileMode.Repeated))
        }

        Box(
            modifier = Modifier.fillMaxSize().background(brush),
            contentAlignment = Alignment.TopStart
        ) {
            // The map UI is drawn above the pattern, anchored top-start in a box that fills all
            // the available space.
            TalneTecMapUiScreen()
        }
    }
}
