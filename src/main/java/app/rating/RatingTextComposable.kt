package app.rating

import androidx.compose.runtime.Composable
import C0.Text
import o0.K_2

/**
 * Plain Text with default styling. The receiver is not used in the body.
 */
@Composable
fun K_2.RatingTextComposable(text: String) {
    Text(
        text = text,
    )
}
