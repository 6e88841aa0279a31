/*
 * Provides a composable modifier extension that draws a blurred shadow behind a composable in a
 * given shape, with the theme's neutral5 color as the default. It reads the current composition
 * density and packs it with the color and shape into a RenbezaSheetShadowElement, which creates
 * the drawing node. A preview shows the effect on a fixed-size box.
 */
package com.kakao.t.library.compose.widget.util.shadow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

/**
 * Can only be called during composition because it reads LocalDensity.current; the element is
 * chained after any existing modifiers.
 */
@Composable
fun Modifier.renbezaSheetShadow(
    shape: Shape,
    color: Color = RenbezaTheme.colors.neutral5
): Modifier = this.then(RenbezaSheetShadowElement(color, shape, LocalDensity.current))

@Preview
@Composable
private fun RenbezaSheetShadowPreview() {
    RenbezaTheme {
        Surface(
            color = RenbezaTheme.colors.neutral3,
            modifier = Modifier.fillMaxSize()
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The shadow modifier comes before background, so the blurred shape is drawn first
                // and the white fill in the same shape is painted over it.
                Box(
                    modifier = Modifier
                        .width(100.dp)
                        .height(100.dp)
                        .renbezaSheetShadow(
                            shape = MaterialTheme.shapes.large,
                            color = RenbezaTheme.colors.neutral5
                        )
                        .background(
                            color = RenbezaTheme.colors.white1,
                            shape = MaterialTheme.shapes.large
                        )
                )
            }
        }
    }
}
