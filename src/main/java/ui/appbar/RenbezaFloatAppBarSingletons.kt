/*
 * Holds single instances of the composable lambdas that build a preview of RenbezaAppBars.Float.
 * The small lambdas build a menu row and a round navigation icon, and each is wrapped in a
 * RenbezaFloatingCard. The RowScope lambdas pass those cards to Float as actions or content.
 * renbezaButtonsFloatContent is the entry point: it stacks four Float samples in one column, split
 * into two labelled groups.
 */
package ui.appbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import card.widget.RenbezaFloatingCard
import unnamed.RenbezaTheme

// Shared composable lambdas for the float app bar and its preview.
internal object RenbezaFloatAppBarSingletons {
    /**
     * A RowScope lambda that emits nothing. Keeping it as a property of an object means it is
     * created once and the same instance is reused.
     */
    internal val emptyScopeContent: @Composable RowScope.() -> Unit = {}
    internal val emptyPreviewContent: @Composable () -> Unit = { FloatDefaultNavigation() }
    internal val emptyPreviewContentB: @Composable () -> Unit = { FloatDefaultNavigation() }
    /**
     * Two text labels with a thin divider between them. The divider is 1dp wide and 12dp tall, has
     * 8dp of padding on each side, and is filled with the theme's neutral6 colour.
     */
    internal val menuRowContent: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = "menu")
            Box(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .size(width = 1.dp, height = 12.dp)
                    .background(RenbezaTheme.colors.neutral6),
            )
            Text(text = "menu2")
        }
    }
    /**
     * The RowScope receiver lets this card-wrapped menu row go straight into the actions slot of
     * Float.
     */
    internal val floatingCardContent: @Composable RowScope.() -> Unit = {
        RenbezaFloatingCard(content = menuRowContent)
    }
    internal val contentPreviewA: @Composable () -> Unit = { FloatDefaultNavigation() }
    /**
     * The image is sized to 40dp and clipped to a circle. ContentScale.Inside shrinks the drawable
     * only if it is larger than that box and never enlarges it. The empty clickable gives the icon
     * click handling and feedback but no action.
     */
    internal val navigationIconContent: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableResources.ic_32_business),
            contentDescription = "navigation",
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .clickable {},
            contentScale = ContentScale.Inside,
        )
    }
    internal val floatingCardLambdaContent: @Composable RowScope.() -> Unit = {
        RenbezaFloatingCard(content = navigationIconContent)
    }
    /**
     * Builds the same row as menuRowContent, as a separate instance for the two-card layout below.
     */
    internal val menuRowContentAlt: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = "menu")
            Box(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .size(width = 1.dp, height = 12.dp)
                    .background(RenbezaTheme.colors.neutral6),
            )
            Text(text = "menu2")
        }
    }
    /**
     * Builds the same image as navigationIconContent, as a separate instance used only by
     * floatingCardColumnContent.
     */
    internal val navigationIconButton: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableResources.ic_32_business),
            contentDescription = "navigation",
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .clickable {},
            contentScale = ContentScale.Inside,
        )
    }
    /**
     * Modifier.weight exists only inside a RowScope. Here the spacer takes all of the leftover row
     * width, so the menu card sits at the start and the icon card is pushed to the far end.
     */
    internal val floatingCardColumnContent: @Composable RowScope.() -> Unit = {
        RenbezaFloatingCard(content = menuRowContentAlt)
        Spacer(modifier = Modifier.weight(1f))
        RenbezaFloatingCard(content = navigationIconButton)
    }
    /**
     * A column with 16dp padding and 24dp between children. Each header text is followed by Float
     * samples wrapped in gray boxes.
     */
    internal val renbezaButtonsFloatContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text("RenbezaButtons.Float - 1")
            Box(modifier = Modifier.background(Color.Gray), contentAlignment = Alignment.TopStart) {
                // Passes only content, so actions falls back to the default value that Float
                // declares.
                RenbezaAppBars.Float(content = emptyPreviewContent)
            }
            Box(modifier = Modifier.background(Color.Gray), contentAlignment = Alignment.TopStart) {
                // Puts the menu card in the actions slot next to the content.
                RenbezaAppBars.Float(
                    actions = floatingCardContent,
                    content = emptyPreviewContentB,
                )
            }
            Box(modifier = Modifier.background(Color.Gray), contentAlignment = Alignment.TopStart) {
                // Same as the sample above, but the actions slot holds the round navigation icon
                // card.
                RenbezaAppBars.Float(actions = floatingCardLambdaContent, content = contentPreviewA)
            }
            Text("RenbezaButtons.Float - 2")
            Box(modifier = Modifier.background(Color.Gray), contentAlignment = Alignment.TopStart) {
                // The two-card row goes into the content parameter, and no actions are given.
                RenbezaAppBars.Float(content = floatingCardColumnContent)
            }
        }
    }
}
