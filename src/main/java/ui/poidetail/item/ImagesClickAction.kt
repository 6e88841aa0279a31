/*
 * Forwards an image list and selected index unchanged to the wrapped callback.
 */
package ui.poidetail.item

internal class ImagesClickAction(private val callback: (List<String>, Int) -> Unit) : (List<String>, Int) -> Unit {
    override fun invoke(images: List<String>, index: Int) {
        callback(images, index)
    }
}
