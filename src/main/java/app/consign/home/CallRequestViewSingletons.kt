/*
 * Holds one prebuilt composable lambda that draws the call-request section title as a bold text
 * item for a lazy list. Because it lives in an object, every caller shares the same lambda
 * instance rather than building a new one.
 */
package app.consign.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ext.bold
import app.resources8.ColorResources
import app.resources8.StringIds
import app.ui.theme2.TextAppearance

object CallRequestViewSingletons {
    /**
     * Typed for LazyItemScope, so it fits only where a lazy-list item is expected; the 20dp start
     * padding indents the title from the list edge.
     */
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.consign_call_request),
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    top = 16.dp,
                    bottom = 8.dp
                )
                .wrapContentSize(),
            color = colorResource(ColorResources.neutral1),
            style = TextAppearance.title1.bold(),
        )
    }
}
