/*
 * Reuses one URLSpan per UrlAnnotation, with weak keys so an entry can drop once its annotation is
 * no longer referenced.
 */
package ui.text

import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.UrlAnnotation
import android.text.style.URLSpan
import java.util.WeakHashMap

@OptIn(ExperimentalTextApi::class)
class UrlSpanCache {
    private val urlSpans = WeakHashMap<UrlAnnotation, URLSpan>()

    /**
     * Equal annotations share a span, since WeakHashMap matches keys by equals.
     */
    fun toURLSpan(urlAnnotation: UrlAnnotation): URLSpan {
        val cachedSpan = urlSpans[urlAnnotation] as URLSpan?
        if (cachedSpan != null) {
            return cachedSpan
        }
        val span = URLSpan(urlAnnotation.url)
        urlSpans[urlAnnotation] = span
        return span
    }
}
