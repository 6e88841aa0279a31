/*
 * Shows a top bar strip that slides its content in and out as the map scene enters or leaves the
 * expanded search state. The scene is reduced to a Boolean that drives a transition, and
 * AnimatedContent switches on that Boolean. When it is true, a row under the status bar holds a
 * back button that calls onBackClick. When it is false, nothing is drawn inside the column, so
 * only the background strip stays while the size animates.
 */
package app.call.composable

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.scene.MapScene
import unnamed.RenbezaTheme

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun CallExpandedTopAppBarSection(
    scene: MapScene,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keying on a Boolean means that moving between two scenes that are both not SearchExpanded
    // starts no animation; only entering or leaving SearchExpanded does.
    val transition = updateTransition(
        targetState = scene is MapScene.SearchExpanded,
        label = "expandedTopAppBarTransition"
    )
    Column(
        modifier = modifier
            .background(RenbezaTheme.colors.primary2)
            .clickable(enabled = false) {},
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both directions use 500 ms tweens, and the outgoing content leaves upward by its full
        // height (-it). SizeTransform(clip = false) animates the container size between the full
        // row and zero without clipping the sliding content to those changing bounds.
        transition.AnimatedContent(
            transitionSpec = {
                slideInVertically(animationSpec = tween(durationMillis = 500)) togetherWith
                        slideOutVertically(animationSpec = tween(durationMillis = 500)) { -it } using
                        SizeTransform(clip = false)
            }
        ) { isExpanded ->
            if (isExpanded) {
                // statusBarsPadding comes before height, so the 56dp applies inside the inset and
                // the row's total height is the status bar inset plus 56dp.
                Row(
                    modifier = Modifier
                        .statusBarsPadding()
                        .height(56.dp)
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The back icon with its "뒤로가기" description, as on the other call top bars.
                    IconButton(onClick = onBackClick, content = CallTopAppBarSingletons.lambda1)
                }
            }
        }
    }
}
