/*
 * Stacks two decorative drawables in a full-width box: the sky stretched to the box's width, with
 * the character centred over it.
 */
package app.billing.shareDialog

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * The family account dialogs' header: the character drawn over a starry sky.
 */
@Composable
fun StarsImageSection(
    @DrawableRes sky: Int,
    @DrawableRes character: Int,
    modifier: Modifier = Modifier,
) {
    // Box draws its children in order, so the character is painted on top of the sky. The box
    // takes the size of its larger child.
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // A null contentDescription marks both images as decorative, so accessibility services
        // skip them.
        Image(painter = painterResource(sky), contentDescription = null, modifier = Modifier.fillMaxWidth())
        Image(painter = painterResource(character), contentDescription = null)
    }
}
