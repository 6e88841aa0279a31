/*
 * Holds two composable lambdas with an AnimatedContentScope receiver. Each one draws the target
 * state value it is given: a String as a title, or a Painter as an image. As JvmField vals of an
 * object, each lambda is one shared instance.
 */
package ui.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources8.ColorResources
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import androidx.compose.ui.graphics.painter.Painter
import unnamed.RenbezaTheme

internal object AppointedReservationComposeExtensionSingletons {
    /**
     * The title goes through toStyledText with a Color decorator that uses the theme's primary1.
     * The Text's own color is neutral1. It is bold at 24sp, and its minimum height of 60dp keeps
     * short titles from shrinking the box.
     */
    @JvmField
    val lambda1: @Composable (AnimatedContentScope.(String) -> Unit) = { title ->
        Text(
            text = title.toStyledText(
                StyleDecorator.Color(
                    color = RenbezaTheme.colors.primary1
                )
            ),
            modifier = Modifier.defaultMinSize(minHeight = 60.dp),
            color = colorResource(id = ColorResources.neutral1),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The target painter is passed straight in to the image. The image has a fixed 272x170dp size, so
     * every state fills the same box.
     */
    @JvmField
    val lambda2: @Composable (AnimatedContentScope.(Painter) -> Unit) = { targetState ->
        HorizontalCenterColumn {
            Image(
                painter = targetState,
                contentDescription = null,
                modifier = Modifier
                    .width(272.dp)
                    .height(170.dp)
                    .semantics(mergeDescendants = false) {

                        // Marks the image as disabled for accessibility services. Because
                        // contentDescription is null, no description is announced for it.
                        disabled()
                    }
            )
        }
    }
}
