/*
 * Holds composable lambdas as object properties, so each call site reuses one shared instance
 * instead of building a new lambda on every recomposition. They cover two row-scoped button labels
 * from string resources, a padded recommendation header, and a lazy-list item that wraps that
 * header in a Surface.
 */
package app.call.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.StringResources

@Suppress("ObjectPropertyName", "ClassName")
internal object CallBottomContentSingletons {
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.splyt_call_taxi),
        )
    }

    val lambda2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.splyt_done_adjustment),
        )
    }

    val lambda3: @Composable () -> Unit = {
        RecommendationHeaderSection(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 16.dp),
        )
    }

    /**
     * The Surface content is read from lambda3, so this list item and any other user of lambda3
     * draw the same header with the same 20 dp start and 16 dp end padding.
     */
    val lambda4: @Composable LazyItemScope.() -> Unit = {
        Surface(
            content = CallBottomContentSingletons.lambda3,
        )
    }
}
