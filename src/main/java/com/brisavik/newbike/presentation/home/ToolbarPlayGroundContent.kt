/*
 * Lays out a toolbar at the top of a box and a play-ground section beneath it, linked through a
 * shared int state. The toolbar reports its bottom edge into that state during layout. The play
 * ground reads it as top padding, so the padding follows the toolbar's real size and status-bar
 * inset.
 */
package com.brisavik.newbike.presentation.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.unit.dp
import presentation.home.HomeToolbarSection
import presentation.home.PlayGroundSection
import app.compose2.pxToDp

internal class ToolbarPlayGroundContent(
    private val toolbarContent: @Composable () -> Unit,
    private val scope: BoxScope,
    private val onToolbarAction1: () -> Unit,
    private val onToolbarAction2: () -> Unit,
    private val heightState: MutableIntState,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        toolbarContent()
        // align exists only inside BoxScope, so scope must belong to the box that holds this
        // content.
        val root = with(scope) { Modifier.align(Alignment.TopCenter) }
        // remember keeps one callback across recompositions. It writes position plus height in
        // pixels, for example y 24 plus height 56 stores 80.
        val toolbarModifier = root.statusBarsPadding().onGloballyPositioned(
            remember<(LayoutCoordinates) -> Unit> {
                { coordinates ->
                    // Bottom edge of the toolbar inside its parent
                    heightState.intValue =
                        coordinates.positionInParent().y.toInt() + coordinates.size.height
                }
            },
        )

        HomeToolbarSection(
            onToolbarAction1,
            onToolbarAction2,
            modifier = toolbarModifier,
        )
        // Reading intValue here recomposes the play ground when the toolbar bottom changes. It
        // gets 16dp on every side plus that bottom converted to dp on top.
        PlayGroundSection(
            modifier = Modifier
                .padding(16.dp)
                .padding(top = pxToDp(heightState.intValue)),
        )
    }
}
