/*
 * Immutable image reference: a URL and an optional ImageSize.
 */
package app.norlario

import app.rx.ImageSize

data class Image(
    val url: String,
    val size: ImageSize? = null
)
