/*
 * Keeps one shared composable that draws the 24 dp black back icon with a fixed content
 * description, for reuse wherever the top bar's navigation icon is built.
 */
package app.call.composable

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources8.DrawableResources

@Suppress("ObjectPropertyName", "ClassName")
internal object CallTopAppBarSingletons {
    val lambda1: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableResources.ic_24_back_black),
            contentDescription = "뒤로가기",
        )
    }
}
