/*
 * Builds styled text where each regex match is coloured, underlined and annotated with the matched
 * URL as both tag and value. The whole text is appended once in the normal colour, and link styles
 * are layered over it.
 */
package app.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle

fun buildAnnotatedStringWithUrlHighlighting(
	text: String,
	urlWhiteList: List<Regex> = emptyList<Regex>(),
	normalColor: Color,
	linkColor: Color
): AnnotatedString = buildAnnotatedString {
	val allUrls = urlWhiteList
		.flatMap { it.findAll(text).toList() }
		.map { it.value }
		.distinct()

	// Each distinct match is searched again across the whole text, stepping one character past the
	// previous hit, so every occurrence, overlapping ones included, gets its own start index.
	val urlToStartIndexes = allUrls.associateWith { url ->
		var lastIndex = text.indexOf(url)
		val indexes = mutableListOf(lastIndex)
		while (lastIndex != -1) {
			lastIndex = text.indexOf(url, lastIndex + 1)
			if (lastIndex > 0) indexes.add(lastIndex)
		}
		indexes
	}

	withStyle(style = SpanStyle(color = normalColor)) {
		append(text)
	}

	urlToStartIndexes.forEach { (url, indexes) ->
		indexes.forEach { startIndex ->
			addStyle(
				style = SpanStyle(
					color = linkColor,
					textDecoration = TextDecoration.Underline
				),
				start = startIndex,
				end = startIndex + url.length
			)
			// Using the URL as the tag lets a caller look up annotations by that URL at a tapped
			// offset.
			addStringAnnotation(
				tag = url,
				annotation = url,
				start = startIndex,
				end = startIndex + url.length
			)
		}
	}
}
