/*
 * Draw callback that shows content only while a map-scene transition is settled on Catalog.
 */
package com.kakao.splyt.presentation.call

import androidx.compose.animation.core.Transition
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import app.scene.MapScene
import app.scene.MapScene.Catalog

private class DrawWithContentLambda(
    private val transition: Transition<MapScene>
) : (ContentDrawScope) -> Unit {

    override fun invoke(scope: ContentDrawScope) {
        if (
            !transition.isRunning &&
            transition.currentState is Catalog &&
            transition.targetState is Catalog
        ) {
            // Otherwise nothing is drawn, so the content stays hidden during any transition or
            // outside Catalog.
            scope.drawContent()
        }
    }
}
