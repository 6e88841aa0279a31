/*
 * Supplies sample content for the HtmlText preview, a short string with one part inside b tags to
 * show the bold mapping.
 */
package app.ui4

import androidx.compose.runtime.Composable
import app.design.typography.TypographyTokens

object HtmlTextPreviewComposables {
    val content: (@Composable () -> Unit) =
        {
            HtmlText(
                html = "주차가능 <b>0면</b> / 0면",
                style = TypographyTokens.body1Regular,
            )
        }
}
