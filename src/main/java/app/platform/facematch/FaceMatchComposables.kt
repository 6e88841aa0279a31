/*
 * Supplies the content of a recapture button: a camera icon tinted with the theme's primary2
 * color, a 2 dp gap, then the localized take-photo label.
 */
package app.platform.facematch

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme

/**
 * Typed as a composable lambda with a RowScope receiver so it can be passed as a Row-based content
 * slot; the icon has a null content description, so accessibility services announce only the text.
 */
val RecaptureButtonContent: @Composable (RowScope.() -> Unit) =
    {
        Image(
            painter = painterResource(DrawableResources.ic_24_camera),
            contentDescription = null,
            colorFilter = ColorFilter.tint(RenbezaTheme.colors.primary2),
        )
        Spacer(modifier = Modifier.width(2.dp))
        Text(text = stringResource(StringIds.lib_platform_face_match_take_photo))
    }
