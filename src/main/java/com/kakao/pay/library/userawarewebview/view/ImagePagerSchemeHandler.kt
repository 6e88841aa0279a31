/*
 * Opens an image pager from a scheme whose data query parameter holds JSON. The JSON is decoded
 * into a private DTO, and its images are mapped to pager items. Those items are passed, with the
 * title and start index, to the activity intent built by IntentFactory.
 */
package com.kakao.pay.library.userawarewebview.view

import android.net.Uri
import android.webkit.WebView
import app.identity.IntentFactory
import app.identity.ImagePagerArgs
import app.map.marker.ImagePagerItem
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

internal class ImagePagerSchemeHandler : SchemeHandler {
    override val host: String = "image_viewer"

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        // A missing data parameter throws instead of returning quietly, so the caller sees the
        // failure.
        val dataParam = uri.getQueryParameter("data") ?: throw IllegalArgumentException("No data")

        // Unknown keys are ignored, so extra JSON fields do not break decoding.
        val json = Json { ignoreUnknownKeys = true }
        val dto = json.decodeFromString(ImagePagerDto.serializer(), dataParam)
        val items = dto.toImagePagerItems()

        fragment.startActivity(
            IntentFactory.imagePager(
                fragment.requireContext(),
                ImagePagerArgs(
                    title = dto.title,
                    initialViewIndex = dto.initialViewIndex ?: 0,
                    imagePagerItems = items
                )
            )
        )
    }

    @Serializable
    private data class ImagePagerDto(
        val title: String?,
        val initialViewIndex: Int?,
        val images: List<Image>,
    ) {
        @Serializable
        data class Image(
            val url: String
        )

        fun toImagePagerItems() = images.map {
            ImagePagerItem(url = it.url)
        }
    }
}
