/*
 * One parsed piece of text, where a null spanStyle means it is appended without a style.
 */
package app.text.styled

import androidx.compose.ui.text.SpanStyle

internal data class TextSpanStyle(val text: String, val spanStyle: SpanStyle?)
