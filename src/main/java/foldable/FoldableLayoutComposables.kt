/*
 * Holds reusable composable lambdas: one renders a plain text, and the other passes that first
 * lambda as the content of FoldableLayout under a fixed title.
 */
package foldable

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared composable lambdas for FoldableLayout sample content.
internal object FoldableLayoutComposables {
    internal val `lambda-1` = @Composable {
        Text(text = "content")
    }

    internal val `lambda-2` = @Composable {
        FoldableLayout(
            title = "타이틀",
            content = `lambda-1`
        )
    }

}
