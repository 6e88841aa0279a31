package ui.text

import A1.V_2
import android.text.style.URLSpan
import java.util.WeakHashMap

class UrlSpanCache {
    private val urlSpans = WeakHashMap<V_2, URLSpan>()

    /**
     * Weak keys let entries drop once an annotation is unreachable; equal annotations share one
     * span.
     */
    fun toURLSpan(urlAnnotation: V_2): URLSpan {
        val cachedSpan = urlSpans[urlAnnotation] as URLSpan?
        if (cachedSpan != null) {
            return cachedSpan
        }
        val span = URLSpan(urlAnnotation.url)
        urlSpans[urlAnnotation] = span
        return span
    }
}
