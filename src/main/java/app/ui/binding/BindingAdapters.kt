/*
 * Data binding adapters that turn view-model values into view state: they attach list adapters,
 * load images through Coil, pick titles, marker texts and pin backgrounds from MapDestination and
 * Where, and move ConstraintLayout constraints and guidelines. All adapters are static functions
 * on one object, so state kept between bindings lives in its two fields. One field is a click
 * timestamp shared by every filtered click, and the other is a weak map holding the latest tooltip
 * visibility per view. Several adapters return early on a null value, which leaves the view as it
 * was last bound.
 */
package app.ui.binding

import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.CompositeDisposable
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.dpToPx
import app.keyboard.noBreak
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.util.format
import app.wheel.ViewIds
import app.wheel.call.ImageSource
import app.wheel.call.MapDestination
import app.wheel.call.ServiceTypeImage
import app.wheel.message.ListAdapter
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import com.airbnb.lottie.LottieAnimationView
import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.WheelBanner
import com.kakao.wheel.domain.model.api.Where
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit

object BindingAdapters {
    // Time of the last accepted filtered click, shared by every view
    private var lastClickTime = -1L

    // Latest bound tooltip visibility per view
    private val toolTipShown = WeakHashMap<View, Boolean>()

    /**
     * Both attributes are required. The adapter is attached only while the RecyclerView has none,
     * so a later binding with a different adapter does not replace the first one. Items are pushed
     * through updateItems on every binding where both adapter and items are non-null.
     */
    @BindingAdapter("initAdapter", "items")
    @JvmStatic
    fun <T> initAdapter(recyclerView: RecyclerView, adapter: ListAdapter<T, *>?, items: List<T>?) {
        if (recyclerView.adapter == null) {
            recyclerView.adapter = adapter
        }

        if (adapter != null && items != null) {
            adapter.updateItems(items)
        }
    }

    @BindingAdapter("setImageResId")
    @JvmStatic
    fun setImageResId(view: ImageView, resId: Int?) {
        resId ?: return
        view.setImageResource(resId)
    }

    @BindingAdapter("setElevationInt")
    @JvmStatic
    fun setElevationInt(view: View, elevation: Int) {
        view.elevation = elevation.toFloat()
    }

    /**
     * The value is applied as the view's minimum height in pixels, not as padding; null keeps the
     * current minimum.
     */
    @BindingAdapter("minHeightPadding")
    @JvmStatic
    fun minHeightPadding(view: View, padding: Int?) {
        padding?.let { view.minimumHeight = it }
    }

    @BindingAdapter(value = ["disposables", "onClickFiltered"], requireAll = false)
    @JvmStatic
    fun onClickFiltered(view: View, disposable: CompositeDisposable?, listener: Action) {
        // Without a CompositeDisposable nothing is subscribed, so the view gets no click handling
        // at all.
        disposable ?: return
        // There are two filters. throttleFirst drops clicks on this view within 500 ms of its last
        // passed click, and the shared lastClickTime drops clicks within 500 ms of one accepted on
        // any view. Example: A clicked at 1000 is accepted; B at 1300 passes its own throttle but
        // 300 is not over 500, so it is dropped; a click at 1501 is accepted. doAfterNext stores
        // the time after the listener ran, and errors are swallowed by the empty consumer.
        disposable.addAll(view.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .map{ System.currentTimeMillis()}
            .filter { lastClickTime < 0 || it - lastClickTime > 500 }
            .doAfterNext { lastClickTime = it }
            .subscribe(
                { listener.onAction() },
                {}
            )
        )
    }

    @BindingAdapter("loadBannerBackground")
    @JvmStatic
    fun loadBannerBackground(view: ViewGroup, banner: WheelBanner?) {
        // The banner colour is stored without a leading "#", so "FF0000" is parsed as "#FF0000".
        val backgroundColorString = banner?.background ?: return
        // The view's background must be a GradientDrawable, since this cast sits outside the try.
        val drawable = view.background as GradientDrawable
        try {
            drawable.setColor(Color.parseColor("#$backgroundColorString"))
        } catch (e: Exception) {
            // An unparseable colour hides the whole banner view instead of leaving the previous
            // colour.
            view.visibility = View.GONE
        }
    }

    @BindingAdapter("loadBannerImage")
    @JvmStatic
    fun loadBannerImage(view: ImageView, banner: WheelBanner?) {
        val url = banner?.imageUrl ?: return
        val imageLoader = Coil.imageLoader(view.context)
        val request = ImageRequest.Builder(view.context)
            .data(url)
            .target(view)
            .apply {
                // This second target call replaces the view target set above, so this Target
                // receives the result. Success sets the drawable and the placeholder is ignored.
                // An error hides the parent ViewGroup, and a failed cast there is ignored.
                target(object : Target {
                    override fun onStart(placeholder: Drawable?) = Unit

                    override fun onSuccess(result: Drawable) {
                        view.setImageDrawable(result)
                    }

                    override fun onError(error: Drawable?) {
                        try {
                            (view.parent as ViewGroup).visibility = View.GONE
                        } catch (e: Exception) {
                        }
                    }
                })
            }
            .build()

        imageLoader.enqueue(request)
    }

    @BindingAdapter("searchTitle")
    @JvmStatic
    fun searchTitle(toolbar: Toolbar, status: MapDestination?) {
        status ?: return
        // Only WhereDestination and WaypointsDestination change the title; any other destination
        // keeps the previous one.
        if (status is MapDestination.WhereDestination) {
            toolbar.title = toolbar.context.getString(when (status.where) {
                is Where.ORIGIN -> StringIds.wheel_origin
                is Where.DESTINATION -> StringIds.wheel_destination
                is Where.WAYPOINT -> StringIds.wheel_history_detail_stopover
            })
        }
        else if (status is MapDestination.WaypointsDestination) {
            toolbar.title = toolbar.context.getString(StringIds.wheel_search_waypoint_set)
        }
    }

    @BindingAdapter(value = ["textLocation", "textLocationAddress"], requireAll = false)
    @JvmStatic
    fun textLocation(textView: TextView, name: String?, address: String?) {
        // The name is preferred over the address. When both are null the text is left unchanged,
        // and the chosen value fills the "place_name" argument.
        val text = name ?: address ?: return
        textView.text = format(StringIds.wheel_recommend_origin_text, textView.context, "place_name" to text)
    }

    @BindingAdapter("adjustText")
    @JvmStatic
    fun adjustText(textView: TextView, where: Where?) {
        // A waypoint without an index is shown as the first one, and a null where clears the text.
        textView.text = when (where) {
            is Where.ORIGIN -> textView.context.getString(StringIds.base_search_set_origin)
            is Where.DESTINATION -> textView.context.getString(StringIds.base_search_set_destination)
            is Where.WAYPOINT -> format(StringIds.wheel_set_nth_waypoint, textView.context, "number" to (where.index ?: 1))
            else -> ""
        }
    }

    @BindingAdapter("callCardHint")
    @JvmStatic
    fun callCardHint(textView: TextView, card: CharSequence?) {
        // The hint is cleared only for a non-null, non-empty card and is not restored when the
        // card later becomes empty.
        if (card?.isEmpty() == false) {
            textView.setHint(null)
        }
    }

    @BindingAdapter("playAnimation")
    @JvmStatic
    fun playAnimation(view: LottieAnimationView, isPlay: Boolean) {
        when {
            isPlay -> view.playAnimation()
            !isPlay -> view.cancelAnimation()
        }
    }

    @BindingAdapter("centerMarkerLocation")
    @JvmStatic
    fun centerMarkerLocation(textView: TextView, status: MapDestination?) {
        // The text view must sit in a ConstraintLayout. For the current location it is centred
        // vertically in the parent. Otherwise it sits between the views ViewIds.up and
        // ViewIds.adjust_panel. Each branch unsets the other branch's pair, so the two sets of
        // constraints never apply together.
        val lp = textView.layoutParams as ConstraintLayout.LayoutParams
        when(status) {
            is MapDestination.CurrentLocationDestination -> {
                lp.topToBottom = ConstraintLayout.LayoutParams.UNSET
                lp.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            else -> {
                lp.topToTop = ConstraintLayout.LayoutParams.UNSET
                lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                lp.topToBottom = ViewIds.up
                lp.bottomToTop = ViewIds.adjust_panel
            }
        }
        // Assigning the layout params back is what makes the changed constraints take effect.
        textView.layoutParams = lp
    }

    @BindingAdapter("boldTextStyle")
    @JvmStatic
    fun boldTextStyle(textView: TextView, isBold: Boolean) {
        when {
            isBold -> textView.setTypeface(null, Typeface.BOLD)
            !isBold -> textView.setTypeface(null, Typeface.NORMAL)
        }
    }

    @BindingAdapter("guidePercent")
    @JvmStatic
    fun guidePercent(guideline: Guideline, status: MapDestination?) {
        val lp = guideline.layoutParams as ConstraintLayout.LayoutParams
        // A WhereDestination puts the guideline at 32% of the parent; any other value, null
        // included, moves it to the far edge.
        lp.guidePercent = if (status is MapDestination.WhereDestination) {
            0.32f
        } else {
            1f
        }
        guideline.layoutParams = lp
    }

    @BindingAdapter("guideBegin")
    @JvmStatic
    fun guideBegin(guideline: Guideline, statusBarHeight: Int?) {
        // A null height falls back to 24 dp converted to pixels. The guideline then begins 64 dp
        // below that height, so a bar of 72 px gives 72 plus the pixel value of 64 dp.
        val height = statusBarHeight ?: guideline.context.dpToPx(24)
        val lp = guideline.layoutParams as ConstraintLayout.LayoutParams
        lp.guideBegin = height + guideline.context.dpToPx(64)
        guideline.layoutParams = lp
    }

    @BindingAdapter("status", "markerText", requireAll = false)
    @JvmStatic
    fun markerText(textView: TextView, status: MapDestination?, where: Where?) {
        // Both attributes are optional, but nothing changes until a status is bound.
        status ?: return
        // Status checks come before where. A CallDestination with where DESTINATION shows the
        // current-location prefix as text but still gets the end pin background below.
        textView.text = when {
            status is MapDestination.CurrentLocationDestination -> textView.context.getString(StringIds.wheel_searching_current)
            status is MapDestination.CallDestination -> textView.context.getString(StringIds.base_current_location_prefix)
            where is Where.ORIGIN -> textView.context.getString(StringIds.map_pin_start)
            where is Where.DESTINATION -> textView.context.getString(StringIds.map_pin_finish)
            where is Where.WAYPOINT -> textView.context.getString(StringIds.base_way_point)
            else -> ""
        }
        // The background depends only on where, so null and ORIGIN both get the start pin, even
        // while the current location is being searched.
        textView.setBackground(
            when {
                where is Where.WAYPOINT -> ContextCompat.getDrawable(textView.context, DrawableResources.im_pin_stopover_on)
                where is Where.DESTINATION -> ContextCompat.getDrawable(textView.context, DrawableResources.im_pin_end_on)
                else -> ContextCompat.getDrawable(textView.context, DrawableResources.im_pin_start_on)
            }
        )
    }

    private fun updateToolTipVisibility(view: View) {
        // Visibility is read from the view's own top padding: non-zero shows it and zero hides it.
        val showTop = view.paddingTop != 0
        view.visibility = if (showTop) View.VISIBLE else View.GONE
    }

    @BindingAdapter("homeToolTipVisibility")
    @JvmStatic
    fun homeToolTipVisibility(view: View, show: Boolean) {
        // Hiding is immediate, and a delayed check posted earlier does not show the view again.
        toolTipShown[view] = show
        if (!show) {
            view.visibility = View.GONE
            return
        }

        // The runnable reads the map when it runs, so only the latest binding counts after 200 ms.
        // When that binding is still true, visibility follows paddingTop at that moment rather
        // than the show value.
        view.postDelayed({
            if (toolTipShown[view] == true) updateToolTipVisibility(view)
        }, 200)
    }

    @BindingAdapter("setServiceImage")
    @JvmStatic
    fun setServiceImage(view: AppCompatImageView, image: ServiceTypeImage?) {
        image ?: return
        // A null or empty URL uses the local resource directly. Otherwise the URL is loaded and
        // resId is set as the error drawable.
        if (image.imageUrl.isNullOrEmpty()) {
            view.setImageResource(image.resId)
            return
        }

        val url = image.imageUrl
        val imageLoader = Coil.imageLoader(view.context)
        val request = ImageRequest.Builder(view.context)
            .data(url)
            .target(view)
            .apply {
                image.resId.let {
                    error(it)
                }
            }
            .build()
        imageLoader.enqueue(request)
    }

    @BindingAdapter("setPaymentImage")
    @JvmStatic
    fun setImageSource(view: ImageView, image: ImageSource?) {
        // A null image leaves the current picture.
        image ?: return
        val imageLoader = Coil.imageLoader(view.context)
        val request = ImageRequest.Builder(view.context)
            .data(null)
            .target(view)
            .apply {
                if (image is ImageSource.Resource) {
                    val resId = image.resId
                    data(resId)
                }

                if (image is ImageSource.Url) {
                    val imageUrl = image
                    data(imageUrl.url)
                    // A fallback, converted with toInt, serves both as the placeholder while
                    // loading and as the error drawable; a Url without a fallback gets neither.
                    imageUrl.fallback?.let {
                        error(it.toInt())
                        placeholder(it.toInt())
                    }
                }
            }
            .build()
        imageLoader.enqueue(request)
    }

    @BindingAdapter("textOrigin")
    @JvmStatic
    fun textOrigin(textView: TextView, origin: LocationRequest?) {
        // A null origin shows the failure text. A CURRENT origin is shown as the prefix, ": " and
        // the display name, so prefix P and name N give "P: N" passed through noBreak. Any other
        // source shows just the display name.
        textView.text = when {
            origin == null -> textView.context.getString(StringIds.base_searching_origin_failed)
            origin.source == LocationRequest.LocationSource.CURRENT -> (textView.context.getString(StringIds.base_current_location_prefix) + ": " + origin.displayName).noBreak()
            else -> origin.displayName
        }
    }
}
