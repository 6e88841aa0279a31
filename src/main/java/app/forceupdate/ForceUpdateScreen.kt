/*
 * Full-screen composable that shows an update image, a centred title and subtitle, and a
 * full-width button at the bottom. The only interaction is that button, whose click is wrapped by
 * rememberThrottled before it calls the caller's onClick. Colours and text styles come from
 * RenbezaTheme, and the strings and image come from resource ids.
 */
package app.forceupdate

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose2.rememberThrottled
import app.resources6.StringIds
import app.resources8.DrawableResources
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * With the default empty lambda the screen still renders, but pressing the button does nothing.
 */
@Composable
fun ForceUpdateScreen(
    onClick: () -> Unit = {},
) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This spacer and the matching weight(1f) spacer below share the leftover height equally,
        // so the image and text block sits vertically centred above the button.
        Spacer(modifier = Modifier.weight(1f))
        // A null contentDescription makes accessibility services skip the image; the title text
        // carries the meaning.
        Image(
            painterResource(DrawableResources.img_80_update),
            contentDescription = null
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = StringIds.rentcar_force_update_title),
            color = RenbezaTheme.colors.neutral1,
            textAlign = TextAlign.Center,
            style = RenbezaTheme.typography.title1
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = StringIds.rentcar_force_update_subtitle),
            color = RenbezaTheme.colors.neutral3,
            textAlign = TextAlign.Center,
            style = RenbezaTheme.typography.body2
        )
        // This spacer pushes the button to the bottom edge, leaving only the final 16.dp gap under
        // it.
        Spacer(modifier = Modifier.weight(1f))
        // The button fills the width inside the column's 20.dp horizontal padding, and its click
        // is routed through rememberThrottled rather than passing onClick directly.
        RenbezaButtons.PrimaryH52(
            onClick = rememberThrottled { onClick() },
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
        ) {
            Text(text = stringResource(id = StringIds.rentcar_update_now))
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}
