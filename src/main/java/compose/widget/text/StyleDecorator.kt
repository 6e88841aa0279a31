/*
 * Defines a closed set of styling steps, each taking a SpanStyle and returning a changed copy.
 * toStyledText applies them in the given order, starting from an empty SpanStyle. Steps that set
 * the same attribute overwrite each other, so the last one wins: Underline after LineThrough
 * leaves only Underline.
 */
package compose.widget.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle

/**
 * applyStyle is Composable so that the theme colour steps can read RenbezaTheme.colors during
 * composition; the other steps would work without it.
 */
sealed interface StyleDecorator {

  @Composable
  fun applyStyle(spanStyle: SpanStyle): SpanStyle

  data object Bold : StyleDecorator {
    @Composable
    override fun applyStyle(spanStyle: SpanStyle): SpanStyle = spanStyle.toBold()
  }

  data class Color(val color: androidx.compose.ui.graphics.Color) : StyleDecorator {
    @Composable
    override fun applyStyle(spanStyle: SpanStyle): SpanStyle =
      spanStyle.copy(color = color)
  }

  data object ColorHighlight : StyleDecorator {
    @Composable
    override fun applyStyle(spanStyle: SpanStyle): SpanStyle = spanStyle.toColorHighlight()
  }

  data object ColorWarning : StyleDecorator {
    @Composable
    override fun applyStyle(spanStyle: SpanStyle): SpanStyle = spanStyle.toColorWarning()
  }

  data object ColorYellow : StyleDecorator {
    @Composable
    override fun applyStyle(spanStyle: SpanStyle): SpanStyle = spanStyle.toColorYellow()
  }

  data object Italic : StyleDecorator {
    @Composable
    override fun applyStyle(spanStyle: SpanStyle): SpanStyle = spanStyle.toItalic()
  }

  data object LineThrough : StyleDecorator {
    @Composable
    override fun applyStyle(spanStyle: SpanStyle): SpanStyle = spanStyle.toLineThrough()
  }

  data object Underline : StyleDecorator {
    @Composable
    override fun applyStyle(spanStyle: SpanStyle): SpanStyle = spanStyle.toUnderline()
  }
}
