/*
 * Extension and builder helpers that shorten common Android work: showing views, disabling them,
 * moving keyboard focus, starting activities, showing dialogs and toasts, reading theme attributes
 * and rendering views to bitmaps. Several helpers wrap RxBinding event streams and RxJava
 * throttling so that a plain lambda is called on clicks, text edits or checked changes. A
 * delegated list property lets a RecyclerView adapter animate its own changes: each time the list
 * is assigned, it is diffed against the previous one. The dialog helpers all create the dialog
 * through one top-level function and show it there.
 */
package app.rx

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.kakao.taxi.R
import io.reactivex.Observable
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.resources8.StringIds
import app.ui.util.showSafely
import java.util.concurrent.TimeUnit
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Applies the builder lambda to a new LifecycleCallbacksBuilder and returns what it builds.
 */
fun activityLifecycleCallback(builder: LifecycleCallbacksBuilder.() -> Unit): Application.ActivityLifecycleCallbacks {
    return LifecycleCallbacksBuilder().also(builder).build()
}

fun NestedScrollView.canScroll(): Boolean {
    val child = getChildAt(0)

    if (child != null) {
        val childHeight = child.height
        // The view can scroll when its first child plus vertical padding is taller than the view
        // itself, e.g. height 800, child 780 and padding 16 + 16 give 812 > 800, so true; with no
        // child the result is false.
        return height < (childHeight + paddingTop + paddingBottom)
    }
    return false
}


@Deprecated("rx binding 그만 쓸 것")
fun CompoundButton.checkedChanges(listener: (Boolean) -> Unit) {
    // RxBinding's checkedChanges emits the current state on subscribe, so the listener runs once
    // immediately and then again on each change.
    checkedChanges().subscribe { listener(it) }
}

fun Context.copyToClipBoard(str: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
    clipboard.setPrimaryClip(android.content.ClipData.newPlainText("text", str))
}

inline fun <reified T : Activity> Context.createIntent(
    flags: Int = 0,
    extras: Bundle? = null,
    data: Uri? = null
) =
    Intent(this, T::class.java).apply {
        // A flags value of zero, or a null extras or data, leaves that part of the intent as it
        // is.
        if (flags != 0) {
            this.flags = flags
        }

        if (extras != null) {
            putExtras(extras)
        }

        if (data != null) {
            this.data = data
        }
    }

fun dialog(context: Context, init: DialogBuilder.() -> Unit): Dialog {
    val dialog = DialogBuilder(context, init).build()
    // The dialog is shown before it is returned, so callers get an already displayed dialog.
    dialog.showSafely()
    return dialog
}

fun Activity.dialog(init: DialogBuilder.() -> Unit) = dialog(this as Context, init)

/**
 * Returns null and shows nothing while the fragment has no context.
 */
fun Fragment.dialog(init: DialogBuilder.() -> Unit) = context?.run { dialog(this, init) }


/**
 * comparator 기본값은 equals 비교이므로 data class 등의 리스트에서 아이템 동일성을 따로 판단하려면
 * 2번 째 파라미터로 비교로직을 제공해야 함
 */
fun <R : RecyclerView.Adapter<*>, T> R.diffObservable(
    defaultValue: List<T>,
    comparator: (T, T) -> Boolean = { lhs: T, rhs: T -> lhs == rhs }
): ReadWriteProperty<R, List<T>> =
    object : ObservableProperty<List<T>>(defaultValue) {
        // Runs after every assignment; the diff is computed on the calling thread and sent to this
        // adapter as item-level notifications. The comparator decides identity, while equals
        // decides content, e.g. old [A, B] and new [B] yield a single removal at position 0.
        override fun afterChange(property: KProperty<*>, oldValue: List<T>, newValue: List<T>) {
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {

                override fun getOldListSize() = oldValue.size

                override fun getNewListSize() = newValue.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    comparator(oldValue[oldItemPosition], newValue[newItemPosition])

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    oldValue[oldItemPosition] == newValue[newItemPosition]
            }).dispatchUpdatesTo(this@diffObservable)
        }
    }


/**
 * Both flags are cleared so the view neither reports enabled nor takes clicks.
 */
fun View.disable() {
    isEnabled = false
    isClickable = false
}

fun View.enable() {
    isEnabled = true
    isClickable = true
}

fun errorDialog(
    activity: Activity,
    message: CharSequence,
    dismissListener: () -> Unit = {}
) =
    dialog(activity) { message(message); cancelable(true); positive(StringIds.base_confirm); dismiss { dismissListener() } }

fun Context.getColorFromAttribute(@AttrRes resid: Int): Int {
    return try {
        var color = Color.BLACK
        val typedval = theme.obtainStyledAttributes(intArrayOf(resid))
        // A missing attribute yields id 0; getColor then throws NotFoundException, and black is
        // returned instead.
        val resourceId = typedval.getResourceId(0, 0)
        typedval.recycle()
        color = androidx.core.content.ContextCompat.getColor(this, resourceId)
        color
    } catch (not_found: Resources.NotFoundException) {
        Color.BLACK
    }
}

fun Context.getDrawableFromAttribute(@AttrRes resid: Int) = try {

    val typedval = theme.obtainStyledAttributes(intArrayOf(resid))
    val resourceId = typedval.getResourceId(0, 0)
    typedval.recycle()
    // Same lookup as the colour helper, but a missing resource gives null.
    ContextCompat.getDrawable(this, resourceId)
} catch (not_found: Resources.NotFoundException) {
    null
}

fun Context.getScreenSize(): ImageSize {
    val displayMetrics = resources.displayMetrics
    // Width and height are in pixels.
    return ImageSize(displayMetrics.widthPixels, displayMetrics.heightPixels)
}

@Deprecated("Use AndroidX-KTX", ReplaceWith("this.isVisible", "androidx.com.example.app.library.core.view.isVisible"))
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        // Reads true only for VISIBLE, so INVISIBLE counts as hidden; setting false uses GONE, not
        // INVISIBLE.
        visibility = if (value) View.VISIBLE else View.GONE
    }

@Deprecated("use isVisible = false", ReplaceWith("this.isVisible = false","androidx.core.view.isVisible"))
fun View.gone() {
    visibility = View.GONE
}

@Deprecated("use core-util version")
fun Activity.hideKeyboard() {
    (currentFocus ?: View(this)).hideKeyboard()
}

fun View.invisible() {
    // Unlike GONE, INVISIBLE keeps the view's space in the layout.
    visibility = View.INVISIBLE
}

fun Activity.isFinishingOrDestroyed(): Boolean {
    return isFinishing || isDestroyed
}

@Deprecated("core util 의 non-rx 버전을 사용할 것", ReplaceWith("this.setThrottledOnClickListener(listener)", "com.example.app.library.core.util.extension.setThrottledOnClickListener"))
fun View.onClick(sec: Long = 500L, listener: () -> Unit) {
    // The value in sec is passed on as milliseconds: the first click passes and further clicks
    // within that window are dropped.
    clicks().throttleSec(sec).subscribe { listener() }
}

@Deprecated("rx binding 그만 쓸 것")
fun EditText.onTextChanged(listener: () -> Unit) {
    afterTextChangeEvents().subscribe { listener() }
}

/**
 * The result is asserted non-null with !!.
 */
fun String.parseHtml(): CharSequence = Html.fromHtml(this, 0)!!

operator fun Rect.plusAssign(other: Rect) {
    // Each edge is added on its own, e.g. (1, 2, 3, 4) += (10, 10, 10, 10) gives (11, 12, 13, 14);
    // this is not a union of the rectangles.
    left += other.left
    top += other.top
    right += other.right
    bottom += other.bottom
}

fun View.setOnDrawListener(listener: () -> Unit) {
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Pre-draw passes before the view has a size are skipped. The listener removes itself
            // before calling back, so the callback runs at most once.
            if (width > 0 && height > 0) {
                viewTreeObserver.removeOnPreDrawListener(this)
                listener()
            }
            // Returning true lets the frame draw as normal.
            return true
        }
    })
}

inline fun <reified T : Activity> Context.startActivity(flags: Int = 0, extras: Bundle? = null, data: Uri? = null) {
    // Starting an activity from an Application context requires FLAG_ACTIVITY_NEW_TASK, so it is
    // OR-ed into the caller's flags.
    val realFlags = flags or if (this is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
    startActivity(createIntent<T>(realFlags, extras, data))
}

fun <T> Observable<T>.throttleSec(
    millisecond: Long = 500L
): Observable<T> {
    // Despite the name, the window is in milliseconds; only the first item in each window is
    // emitted.
    return throttleFirst(millisecond, TimeUnit.MILLISECONDS)
}

/**
 * Gives the RxJava 3 variant its own JVM method name.
 */
@JvmName("throttleSec3")
fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.throttleSec(
    millisecond: Long = 500L
): io.reactivex.rxjava3.core.Observable<T> = throttleFirst(millisecond, TimeUnit.MILLISECONDS)

/**
 * View를 Bitmap으로 그린 뒤 density / 2 비율로 나눈 크기로 축소하여 리턴
 */
fun View.toBitmap(): Bitmap {
    val width = resources.displayMetrics.density
    val bitmap = toNativeBitmap()
    // The variable named width holds the density, and each side is divided by density / 2, e.g. at
    // density 3.0 a 300x150 bitmap becomes 200x100; at density 2.0 the size is unchanged.
    return Bitmap.createScaledBitmap(bitmap, (bitmap.width / (width / 2)).toInt(), (bitmap.height / (width / 2)).toInt(), true)
}

/**
 * View를 측정된 크기 그대로 Bitmap으로 그려서 리턴
 */
@Deprecated("use core library version", ReplaceWith("toNativeBitmap()", "com.example.app.library.core.util.extension.toNativeBitmap"))
fun View.toNativeBitmap(): Bitmap {
    // The view is measured only when both measured sizes are non-positive. It gets WRAP_CONTENT
    // params if it has none, and UNSPECIFIED lets it take its natural size.
    if (measuredWidth <= 0 && measuredHeight <= 0) {
        if (layoutParams == null) {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    }

    // Layout at the origin with the measured size must come before draw, or the view renders
    // without bounds.
    layout(0, 0, measuredWidth, measuredHeight)
    val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight,
            Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}

@Deprecated("use andoridx version", ReplaceWith("toUri()","androidx.core.net.toUri"))
fun String.toUri(): Uri = Uri.parse(this)

@Deprecated("use core-util version")
fun Context.toast(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, text, duration).show()
}

@Deprecated("use core-util version")
fun Context.toast(resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, resId, duration).show()
}

@Deprecated("use core-util version")
fun View.toast(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    context.toast(text, duration)
}

@Deprecated("use core-util version")
fun View.toast(resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    context.toast(resId, duration)
}

fun Activity.transitionPopDown() {
    // overridePendingTransition affects the activity change just requested, so call these right
    // after startActivity or finish.
    overridePendingTransition(R.anim.slide_stop, R.anim.pop_down)
}

fun Activity.transitionPopUp() {
    overridePendingTransition(R.anim.pop_up, R.anim.slide_stop)
}

fun Activity.transitionRightIn() {
    overridePendingTransition(R.anim.activity_in, R.anim.slide_stop)
}

@Deprecated("use isVisible = true", ReplaceWith("this.isVisible = true","androidx.core.view.isVisible"))
fun View.visible() {
    visibility = View.VISIBLE
}

@Deprecated("use core-util version")
fun View?.hideKeyboard() {
    // A null receiver does nothing.
    this?.let {
        (it.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(it.windowToken, 0)
    }
}

fun View.visible(isVisible: Boolean, asGone: Boolean) {
    // When isVisible is true, asGone is ignored; when it is false, asGone chooses GONE over
    // INVISIBLE.
    visibility = if (isVisible) View.VISIBLE else if (asGone) View.GONE else View.INVISIBLE
}
