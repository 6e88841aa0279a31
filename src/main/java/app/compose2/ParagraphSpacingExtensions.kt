package app.compose2

import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.TextUnit

// Applies [spacing] as the line height of every line break in the text.
fun CharSequence.applyParagraphSpacing(spacing: TextUnit) = buildAnnotatedString {
    val matches = Regex("\\n").findAll(this@applyParagraphSpacing)
    this.append(this@applyParagraphSpacing)
    matches.forEach {
        // Each style covers only the newline: range.last + 1 is an exclusive end, e.g. a newline
        // at 4 gives 4 until 5.
        addStyle(ParagraphStyle(lineHeight = spacing), it.range.first, it.range.last+1)
    }
}
