/*
 * Provides two app bar building blocks: a clickable container for bar actions, and a flat bar
 * whose title appears only after the linked content has scrolled. AppBarButton wraps its content
 * in a button-role clickable. When it is disabled, it dims everything inside by re-providing
 * LocalContentAlpha. ScrollableAppBar shares one ScrollState with RenbezaAppBars.Flat and turns
 * the scroll offset into a boolean that fades the title in and out. Caller-supplied actions come
 * after a flexible spacer. The caller must pass the same ScrollState to the scrolled content, or
 * the title never reacts.
 */
package app.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

@Composable
fun AppBarButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit
) {
    // The unbounded ripple with a 24 dp radius draws a full circle beyond a small icon's bounds.
    // With enabled set to false, clicks never reach onClick.
    Box(modifier
        .clickable(
            interactionSource = interactionSource,
            indication = ripple(bounded = false, radius = 24.dp),
            enabled = enabled,
            role = Role.Button,
            onClick = onClick
        ),
        contentAlignment = Alignment.Center) {
        // When enabled, the button keeps whatever alpha the surrounding tree already set. When
        // disabled, it forces the disabled alpha whatever the parent provides.
        val alpha = if (enabled) {
            LocalContentAlpha.current
        } else {
            ContentAlpha.disabled
        }
        CompositionLocalProvider(LocalContentAlpha provides alpha, content = content)
    }
}


@Composable
fun ScrollableAppBar(
    title: String,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    actions: @Composable () -> Unit = {}
) {
    var appBarHeight by remember { mutableIntStateOf(0) }
    // The title fades in once the content has scrolled past 90 px.
    val scrolledOverThreshold by remember {
        // derivedStateOf makes readers recompose only when the boolean flips, not on every
        // scrolled pixel. For example, 80 gives false and 91 gives true, and scrolling on from 91
        // to 400 causes no further change.
        derivedStateOf { scrollState.value > 90 }
    }

    RenbezaAppBars.Flat(
        modifier = modifier
            .onSizeChanged {
                appBarHeight = it.height
            },
        scrollState = scrollState
    ) {
        Spacer(modifier = Modifier.width(12.dp))
        AnimatedVisibility(
            visible = scrolledOverThreshold,
            enter = fadeIn(animationSpec = tween(durationMillis = 150)),
            exit = fadeOut(animationSpec = tween(durationMillis = 150))
        ) {
            Text(
                text = title,
                color = RenbezaTheme.colors.neutral1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // Takes up the remaining space so the actions sit at the far end of the bar.
        Spacer(modifier = Modifier.weight(1f))

        actions()
    }
}
