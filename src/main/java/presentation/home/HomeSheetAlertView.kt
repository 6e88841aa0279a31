/*
 * Renders one HomeSheetAlert as a tappable card in a Row: a remote icon, a two-line text column
 * and a trailing arrow. A tap sends the same alert back through onClick, so the caller decides
 * what follows. Styling comes only from RenbezaTheme.
 */
package presentation.home

import unnamed.RenbezaTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import compose.widget.text.RenbezaText
import com.brisavik.newbike.domain.model.HomeSheetAlert

/**
 * The caller-supplied modifier is applied first, so its size or placement constraints hold before
 * the card's own shadow, clip and padding.
 */
@Composable
fun HomeSheetAlertSection(
    homeSheetAlert: HomeSheetAlert,
    onClick : (HomeSheetAlert) -> Unit,
    modifier : Modifier = Modifier,
){
    // Modifier order matters: shadow comes before clip so it is not cut off, clip comes before
    // background so the fill gets the rounded shape12 corners, and the click modifier comes before
    // padding so the padded area also takes taps.
    Row(
        modifier = modifier
            .shadow(
                elevation = 16.dp,
                shape = RenbezaTheme.shapes.shape12,
                ambientColor = RenbezaTheme.colors.neutral5,
                spotColor = RenbezaTheme.colors.neutral5,
            )
            .fillMaxWidth()
            .clip(RenbezaTheme.shapes.shape12)
            .background(RenbezaTheme.colors.primary2)
            .throttledClickable {
                onClick(homeSheetAlert)
            }
            .padding(20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Fixed at 48dp, so the icon keeps its space however the image loads. A null
        // contentDescription keeps it out of accessibility output.
        AsyncImage(
            model = homeSheetAlert.iconUrl,
            contentDescription = null,
            modifier = Modifier.size(48.dp)
        )

        Spacer(Modifier.width(12.dp))

        // A weight of 1f gives this column all the width left after the icon, spacers and arrow,
        // which keeps the arrow at the far end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The subtitle sits above the main title, in the lighter neutral2 colour and the
            // non-bold style.
            RenbezaText(
                text = homeSheetAlert.subTitle,
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2
            )
            Spacer(Modifier.height(2.dp))
            RenbezaText(
                text = homeSheetAlert.mainTitle,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body2B
            )
        }

        Spacer(Modifier.width(12.dp))

        RenbezaImage(
            resId = DrawableResources.ic_16_arrow_right_gray,
            contentDescription = null
        )


    }
}

@Preview()
@Composable
private fun HomeSheetAlertPreview(){
    RenbezaTheme {

    }
}
