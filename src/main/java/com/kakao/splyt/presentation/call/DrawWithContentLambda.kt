package com.kakao.splyt.presentation.call

import androidx.compose.animation.core.Transition
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import com.kakao.splyt.presentation.call.CallScene
import com.kakao.splyt.presentation.call.CallScene.Catalog

private class DrawWithContentLambda(
    private val transition: Transition<CallScene>
) : (ContentDrawScope) -> Unit {

    override fun invoke(scope: ContentDrawScope) {
        // Content is drawn only when settled in Catalog; during any running transition, even
        // Catalog to Catalog, nothing is drawn.
        if (
            !transition.isRunning &&
            transition.currentState is Catalog &&
            transition.targetState is Catalog
        ) {
            scope.drawContent()
        }
    }
}
