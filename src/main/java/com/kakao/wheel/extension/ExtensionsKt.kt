/*
 * Helpers for Android lifecycle, resources and coroutines: they tie an Rx subscription or a
 * one-shot LiveData observer to a lifecycle owner, resolve themed drawables and resource URIs,
 * scale bitmaps by screen density, and launch or guard coroutines. Each function stands alone,
 * with no shared state.
 */
@file:JvmName("ExtensionsKt")

package com.kakao.wheel.extension

import android.app.Activity
import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.wheel.vertical.plugin.WheelPlugin
import app.constants.AppConstants
import app.biz.dialog.createChooseNewCallTypeDialog
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Disposes the subscription on ON_DESTROY and returns the same Disposable so calls can be chained.
 */
fun Disposable.bind(lifecycleOwner: LifecycleOwner): Disposable {
    lifecycleOwner.lifecycle.addObserver(
        object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    this@bind.dispose()
                }
            }
        }
    )
    return this
}

fun Activity.createChooseWheelCallTypeDialog(onCreatePersonalCall: () -> Unit, onCreateBizCall: () -> Unit): Dialog =
    createChooseNewCallTypeDialog(
        this, WheelPlugin.analytics, mapOf("category" to AppConstants.SERVICE_ID), onCreatePersonalCall, onCreateBizCall
    )

/**
 * An unresolved attribute leaves resourceId at 0, and the catch then turns the failed lookup into
 * null.
 */
fun Context.getAttributeDrawable(@AttrRes attr: Int): Drawable? {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    val res = typedValue.resourceId

    return try {
        ResourcesCompat.getDrawable(resources, res, null)
    } catch (e: Resources.NotFoundException) {
        null
    }
}

/**
 * Runs in viewModelScope, so the job is cancelled when the ViewModel is cleared.
 */
fun ViewModel.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = viewModelScope.launch(context, block = block)

/**
 * Suspends until its coroutine is cancelled, because delay then throws.
 */
suspend fun nothing(): Nothing {
    while (true) {
        delay(100)
    }
}

inline fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, crossinline observer: (T) -> Unit) {
    observe(
        lifecycleOwner,
        object : Observer<T> {
            override fun onChanged(value: T) {
                // Removing before invoking means only the first emission reaches the callback.
                this@observeOnce.removeObserver(this)
                observer.invoke(value)
            }
        }
    )
}

fun Bitmap.scaleMarkerBitmap(context: Context?): Bitmap {
    context?.resources?.displayMetrics?.let { displayMetrics ->
        val scale = displayMetrics.density
        val ratio = 2
        // Example: a 100x50 bitmap at density 3.0 becomes 66x33, since 200/3 and 100/3 are
        // truncated by toInt.
        val w = (width * ratio) / scale
        val h = (height * ratio) / scale
        return Bitmap.createScaledBitmap(this, w.toInt(), h.toInt(), true)
    }
    // Without a context or display metrics, the bitmap is returned unscaled.
    return this
}

/**
 * Exposes the same MutableLiveData instance as read-only LiveData through property delegation.
 */
fun <T> MutableLiveData<T>.toLiveData(): ReadOnlyProperty<ViewModel, LiveData<T>> = ReadOnlyProperty { _, _ -> this }

fun String.toLowerCase() = lowercase(Locale.getDefault())

fun toUrl(res: Int, context: Context) = "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$res"

suspend inline fun <T> trySuspend(suspendFunction: suspend () -> T): T? = try {
    suspendFunction()
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    null
}
