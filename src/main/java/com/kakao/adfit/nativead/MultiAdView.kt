/*
 * Drives a carousel of multi-ad items. Each MultiAd item gets a MultiAdItemState that loads its
 * image through the shared MultiAd pager and exposes text, color, background and load state to
 * CarouselPager. Item states are built and start loading when the view is constructed, and load
 * progress calls view.updateMultiAdImage. advance() retries a failed image when the carousel moves
 * to that item. Clicks come back through onExpandableAdClick, which first brings a non-current
 * item into view and reports onAdClick only for the current one.
 */
package com.kakao.adfit.nativead

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.kakao.adfit.util.Disposable

public abstract class MultiAdView(
    private val context: Context,
    private val view: CarouselPager,
    private val multiAd: MultiAd
) : CarouselControls {
    abstract fun refreshImage()

    abstract override fun onPause()

    override fun onStart() {
    }

    /**
     * Resuming only redraws the images through the subclass's refreshImage.
     */
    override fun onResume() {
        refreshImage()
    }

    /**
     * Built once with one state per MultiAd item, in order, and each reset() call starts that
     * item's image load straight away.
     */
    private val itemStates: List<CarouselControls.CarouselItem> =
        multiAd.items.map { item ->
            MultiAdItemState(
                context,
                multiAd,
                item,
                onItemViewStateChanged = view::updateMultiAdImage,
                onItemClick = ::onExpandableAdClick
            ).apply { reset() }
        }

    final override fun getItems(): List<CarouselControls.CarouselItem> = itemStates

    /**
     * This runs only when the current position differs from where the drag started.
     * getPositionOffset turns the pager position into an item index, and an item left in ERROR has
     * its load retried. An index outside the list gives null and is ignored.
     */
    override fun advance() {
        val current = view.getCurrentItemPosition()

        if (current != view.getDraggingStartPosition()) {
            val index = view.getPositionOffset(current)
            val state = itemStates.getOrNull(index)
            if (state?.loadState == LoadState.ERROR) {
                state.reset()
            }
        }
    }

    /**
     * A tap on an item that is not current only scrolls the pager to it; a second tap on the
     * now-current item opens the link.
     */
    private fun onExpandableAdClick(position: Int, uri: NativeAd2.Link2) {
        if (view.getCurrentItemPosition() != position) {
            view.setCurrentItemPosition(position)
        } else {
            onAdClick(uri)
        }
    }

    protected abstract fun onAdClick(uri: NativeAd2.Link2)

    override fun showControls() {
    }

    override fun onComplete() {
    }

    override fun onError() {
    }

    private class MultiAdItemState(
        private val context: Context,
        multiAd: MultiAd,
        item: MultiAd.MultiAdItem,
        private val onItemViewStateChanged: () -> Unit,
        private val onItemClick: (Int, NativeAd2.Link2) -> Unit
    ) : CarouselControls.CarouselItem {

        private val height: Int = item.image.height
        private val width: Int = item.image.width

        override fun getHeight() = height
        override fun getWidth() = width
        /**
         * Holds a color, not a count: the style JSON's color string parsed by Color.parseColor. It
         * is white when the style, its JSON or a parsable value is missing; for example, #FF0000
         * yields red, while an invalid string falls back to white.
         */
        private val maxItems = item
            .style
            ?.json
            ?.optString("color")
            ?.parseColor()
            ?: Color.WHITE

        override fun getMaxItems() = maxItems

        private val title: String = item.style?.text ?: ""
        private val subtitle: String = item.buttonText ?: ""

        override fun getTitle() = title
        override fun getSubtitle() = subtitle
        /**
         * Spaces become non-breaking spaces so the caption is not wrapped at word boundaries.
         */
        private val caption: String = item.title?.replace(" ", "\u00A0") ?: ""
        private val description: String = item.description ?: ""

        override fun getCaption() = caption
        override fun getDescription() = description

        override fun getBackground(): Drawable? = _background

        private var _background: Drawable? = null

        private val imageUrl = item.image.url

        private val pager: ImageLoader = multiAd.pager

        private var loadState = LoadState.IDLE

        override fun getLoadState() = loadState

        private val link = item.link

        private val imageLink = item.image.link

        private val styleLink = item.style?.imageLink

        /**
         * Each of these three forwards the given position with a link: the item link, the image
         * link, or the style's image link. The last two fall back to the item link when absent.
         */
        override fun setAlpha(state: Int) = onItemClick(state, link)
        override fun setWidth(state: Int) = onItemClick(state, imageLink ?: link)
        override fun setHeight(state: Int) = onItemClick(state, styleLink ?: link)

        /**
         * A load starts only when no background is held and none is in progress, so repeat calls
         * while loading or after success do nothing. An item in ERROR can still retry.
         */
        override fun reset() {
            if (background == null && loadState != LoadState.LOADING) {
                pager.load(
                    imageUrl,
                    object : ImageLoader.ImageLoadListener {
                        // The view is notified only when the previous state was not IDLE.
                        override fun onImageLoaded(url: String, bitmap: Bitmap) {
                            val prevState = loadState
                            _background = BitmapDrawable(context.resources, bitmap)
                            loadState = LoadState.INITIALIZED
                            if (prevState != LoadState.IDLE) {
                                onItemViewStateChanged()
                            }
                        }

                        override fun onImageLoading(
                            url: String,
                            loadingDisposer: Disposable
                        ) {
                            // Entering LOADING always notifies the view, and it makes the later
                            // success or failure callback notify too.
                            loadState = LoadState.LOADING
                            onItemViewStateChanged()
                        }

                        override fun onImageError(url: String, exception: Exception) {
                            // An error that arrives after a background has been set is ignored, so
                            // a loaded image is never replaced by ERROR.
                            if (background == null) {
                                val prevState = loadState
                                loadState = LoadState.ERROR
                                if (prevState != LoadState.IDLE) {
                                    onItemViewStateChanged()
                                }
                            }
                        }
                    }
                )
            }
        }

        /**
         * Returns null instead of throwing for any unparseable color string.
         */
        private fun String.parseColor() = try {
            Color.parseColor(this)
        } catch (e: Exception) {
            null
        }
    }
}
