/*
 * Holds two composable lambdas that are built once as object fields. The first stacks
 * ComponentProductImage and ComponentProductContent for dummyComponentProductItem inside a gray
 * Column. The second wraps the first in a Surface.
 */
package app.travel.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object ComponentProductContentSingletons {

    internal val lambda1: @Composable () -> Unit = {
        Column(modifier = Modifier.background(color = Color.Gray)) {
            // The image gets a 110 dp box with a dark rounded background, and 5 dp is passed
            // through as its third argument.
            ComponentProductImage(
                dummyComponentProductItem,
                Modifier
                    .background(Color(0xFF313B55), RoundedCornerShape(4.dp))
                    .size(110.dp),
                5.dp
            )
            ComponentProductContent(
                dummyComponentProductItem,
                Modifier.padding(top = 16.dp)
            )
        }
    }

    /**
     * Passes lambda1 itself as the Surface content, so any change to lambda1 shows up in both
     * lambdas.
     */
    internal val lambda2: @Composable () -> Unit = {
        Surface(content = lambda1)
    }
}
