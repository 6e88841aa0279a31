/*
 * Renders a header row with a title and an arrow icon above a section of caller-supplied content
 * that a tap on the header shows or hides. One remembered boolean drives three things at once:
 * whether the content is shown, the icon's rotation and the spoken label. The content starts
 * visible.
 */
package foldable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.design.typography.primary2
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import app.resources7.DrawableRes

@Composable
fun FoldableLayout (
    title : String,
    content: @Composable () -> Unit,
) {
    // True means the content is hidden, because the visibility check below negates it; the initial
    // false leaves the content shown.
    var isExpanded by remember { mutableStateOf(false) }

    // Turns the icon over a linear 300 ms. It sits at 180 degrees while the content is shown and
    // at 0 degrees while it is hidden.
    val rotationState by animateFloatAsState(
        targetValue = if (isExpanded) 0f else 180f,
        animationSpec = tween(durationMillis = 300, easing = LinearEasing),
        label = ""
    )

    Column {
        Row(modifier = Modifier
            .background(primary2)
            .clickable {isExpanded = !isExpanded}
            .padding(horizontal = 20.dp, vertical = 22.dp)
            .clearAndSetSemantics {
                role = Role.Button
                // The suffix names the action a tap performs: the first word while the content is
                // hidden, the second while it is shown.
                contentDescription = "$title, ${if (isExpanded) "펼치기" else "접기"}"
            }
        ) {
            Text(
                text = title,
                modifier = Modifier.weight(1F),
                style = TypographyTokens.body2Bold,
            )
            Image(
                painterResource(DrawableRes.navi_ic_16_fold),
                contentDescription = null,
                modifier = Modifier.rotate(rotationState)
            )
        }
        // Hiding animates with the default enter and exit transitions.
        AnimatedVisibility(visible = !isExpanded) {
            content()
        }
    }
}

@Preview
@Composable
private fun FoldableLayoutPreview(){
    TDesignTheme {

    }
}
