/*
 * Composable lazy-list item that shows an order's detail column only when it is not collapsed. The
 * column fades and grows in from zero height, then fades and shrinks back out to zero height.
 */
package ixdador.content

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ixdador.ui.IxdaDorCallbacks
import com.kakao.logistics.domain.model.conv.ConvOrder

internal class AnimatedContentItemLambda(
    private val isCollapsed: Boolean,
    private val order: ConvOrder,
    private val callbacks: IxdaDorCallbacks,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // When isCollapsed is true the content is hidden. The size lambdas keep the width and zero
        // only the height, so a 360x800 column enters from 360x0.
        AnimatedVisibility(
            visible = !isCollapsed,
            enter = fadeIn() + expandIn(initialSize = ExpandInSizeLambda),
            exit = fadeOut() + shrinkOut(targetSize = ShrinkOutSizeLambda),
            content = OrderDetailContentColumnLambda(order, callbacks),
        )
    }
}
