package app.util

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.LayoutInflaterCompat
import app.koin.KoinManager
import com.kakao.taxi.R
import app.theme.ThemeResourceProvider
import app.ui.util.extractActivity

/**
 * Returns content context wrapped with Material theme. If the context is already wrapped, it returns
 * itself instead.
 */
fun Context.toMaterialContext(): Context = if (
    theme.obtainStyledAttributes(intArrayOf(R.attr.isMaterialTheme)).run {
    // A theme without the attribute reads as false and is wrapped. The TypedArray is recycled
    // after the single read.
    getBoolean(0, false)
        .also { recycle() }
}
) this else wrapMaterialTheme(
    KoinManager.koin.get<ThemeResourceProvider>().materialThemeResourceId)

/**
 * Returns a [Context] wrapped with a [Theme.MaterialComponents] so Material components can use
 * material attributes in the theme.
 */
fun Context.wrapMaterialTheme(newMaterialThemeResId: Int): Context {
    val themedContext = ContextThemeWrapper(this, newMaterialThemeResId)
    // requireNotNull throws IllegalArgumentException when no Activity can be found from this
    // context.
    val activity: Activity = requireNotNull(themedContext.extractActivity())
    val delegate = AppCompatDelegate.create(themedContext, activity, null)
    val inflater = LayoutInflater.from(themedContext)
    // AppCompat's factory lets views inflated through this wrapper's inflater be replaced by their
    // AppCompat counterparts themed by the Material theme.
    LayoutInflaterCompat.setFactory2(inflater, delegate as LayoutInflater.Factory2)
    return themedContext
}
