/*
 * Holds the images shown by a viewer and the current position among them, with fixed sample images
 * available through mockData.
 */
package app.imageviewer

data class ImageViewerState(
    val images: List<Image2> = emptyList(),
    var index: Int = 0,
) {
    /**
     * Computed once from images at construction; changing index never alters it, while a copy with
     * new images recomputes it.
     */
    val length = images.size

    data class Image2(val id: Int, val url: String) {
        override fun toString(): String {
            return "Image(id=$id, url=$url)"
        }
    }


    override fun toString(): String {
        return "ImageViewerUiState(images=$images, index=$index)"
    }

    val mockData: ImageViewerState
        get() = copy(
            images = listOf(
                Image2(0, "https://images.example/dn/VoIOu/ZSmdbBuxlK/xqdXVURYBHq5qxD92HDk2K/img.jpg"),
                Image2(1, "https://images.example/dn/VoIOu/ZSmdbBuxlK/xqdXVURYBHq5qxD92HDk2K/img.jpg")
            )
        )
}
