/*
 * Collects independent Android helper extensions for lifecycles, LiveData, coroutines, theme
 * resources, bitmaps and resource URLs. Rx disposables and LiveData observers are detached by a
 * lifecycle's destruction or by their first delivery. The coroutine helpers keep cancellation
 * working, and the resource helpers turn ids into drawables or URL strings. No state is shared
 * between them, so they can be called in any order.
 */
package app.extension

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.biz.dialog.createChooseNewCallTypeDialog
import app.constants.AppConstants
import io.reactivex.disposables.Disposable
import com.kakao.wheel.vertical.plugin.WheelPlugin
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Registers an observer that disposes on ON_DESTROY and returns the same disposable, so the call
 * can end an Rx chain.
 */
fun Disposable.bind(lifecycleOwner: LifecycleOwner): Disposable {
    lifecycleOwner.lifecycle.addObserver(
        LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                dispose()
            }
        }
    )

    return this
}

fun Activity.createChooseWheelCallTypeDialog(
    onCreatePersonalCall: () -> Unit,
    onCreateBizCall: () -> Unit,
): Dialog {
    return createChooseNewCallTypeDialog(
        activity = this,
        analyticsAdapter = WheelPlugin.analytics,
        eventMetas = mapOf("category" to AppConstants.SERVICE_ID),
        onCreatePersonalCall = onCreatePersonalCall,
        onCreateBizCall = onCreateBizCall,
    )
}

fun Context.getAttributeDrawable(attributeId: Int): Drawable? {
    val typedValue = TypedValue()
    // The Boolean result of resolveAttribute is ignored; if the resolved id names no drawable, the
    // NotFoundException caught below turns that into null.
    theme.resolveAttribute(attributeId, typedValue, true)

    return try {
        ResourcesCompat.getDrawable(resources, typedValue.resourceId, null)
    } catch (e: Resources.NotFoundException) {
        null
    }
}

fun ViewModel.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
) = viewModelScope.launch(context, block = block)

fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(value: T) {
            // The observer is removed before delivery, so a value set from inside the callback is
            // not delivered to it again.
            removeObserver(this)
            observer(value)
        }
    })
}

/**
 * dpi 조절
 */
fun Bitmap.scaleMarkerBitmap(context: Context?): Bitmap {
    // 이미지 마커 너비 설정
    val densityRatio: Float = context?.resources?.displayMetrics?.density ?: return this
    // The Int times 2 is divided by a Float density: a width of 100 at density 3.0 gives 66.67,
    // which is truncated to 66, and at density 2.0 the size is unchanged. A null context returns
    // the original bitmap.
    val scaledWidth: Int = (this.width * 2 / densityRatio).toInt()
    val scaledHeight: Int = (this.height * 2 / densityRatio).toInt()

    return Bitmap.createScaledBitmap(this, scaledWidth, scaledHeight, true)
}

fun <T> MutableLiveData<T>.toLiveData(): ReadOnlyProperty<ViewModel, LiveData<T>> =
    LiveDataDelegate(this)

/**
 * Uses the device's default locale, so the same input can give different results on devices with
 * different locales.
 */
public inline fun String.toLowerCase(): String = lowercase(Locale.getDefault())

suspend inline fun <T> trySuspend(block: suspend () -> T): T? {
    return try {
        block()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so an enclosing coroutine still stops. Any other Throwable
        // yields null, which cannot be told apart from a block that returns null.
        throw e
    } catch (e: Throwable) {
        null
    }
}

/**
 * 로컬 리소스 이미지 URL주소를 반환
 */
fun @receiver:DrawableRes Int.toUrl(context: Context): String {
    return "android.resource://" + context.packageName + "/" + this
}
