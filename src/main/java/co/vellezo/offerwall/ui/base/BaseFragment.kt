/*
 * Base fragment with helpers that reach through the host activity's window to change system bar
 * colors and light appearance, show error dialogs and toggle a loading indicator found by id under
 * the decor view. The helpers depend on the fragment being attached. rootView and contentView
 * throw when there is no activity, while the status bar and color helpers skip their work when it
 * is null. setLoadingIndicator moves its work to the UI thread and checks attachment again there
 * before applyLoadingIndicator touches any views.
 */
package co.vellezo.offerwall.ui.base

import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.offerwall.ResIds
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.ui.Dialogs

abstract class BaseFragment : Fragment() {

    fun setLightStatusBar() {
        // Assigns the light status bar flag as the whole visibility value, which clears any other
        // flags. setSystemUiLightStatusBar, by contrast, changes only that bit.
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    fun setStatusBarColor(color: Int) {
        activity?.window?.let {
            // The translucent flag is cleared and system bar background drawing is enabled so that
            // the window draws the status bar color assigned next.
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.statusBarColor = color
        }
    }

    fun setSupportActionBarColor(color: Int) {
        activity?.window?.let {
            // The color is applied to the window's navigation bar.
            it.navigationBarColor = color
        }
    }

    fun setSystemUiLightStatusBar(isLightStatusBar: Boolean) {
        activity?.window?.let {
            // Uses the same bit handling as BaseActivity.setSystemUiLightStatusBar, applied to the
            // host activity's window.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                var value = 0
                if (isLightStatusBar) {
                    value = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                }
                it.insetsController?.setSystemBarsAppearance(value, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
            } else {
                val flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                val systemUiVisibility = if (isLightStatusBar) it.decorView.systemUiVisibility or flag
                else it.decorView.systemUiVisibility and flag.inv()
                it.decorView.systemUiVisibility = systemUiVisibility
            }
        }
    }

    fun setLightNavigationBar(isLight: Boolean) {
        // From API 30 the mask limits the change to the light navigation bar bit: true sets it and
        // false clears it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.let {
                it.insetsController?.let {
                    when (isLight) {
                        true -> {
                            it.setSystemBarsAppearance(
                                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                            )
                        }
                        false -> {
                            it.setSystemBarsAppearance(
                                0,
                                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                            )
                        }
                    }
                }
            }
        } else {
            // Below API 30 the bit is set or cleared in the current flags, and other bits are
            // kept. The result is written back through !!, so this path expects an attached
            // activity with a window.
            val currentUiOptions = activity?.window?.decorView?.systemUiVisibility
            val newUiOptions: Int?
            when (isLight) {
                true -> newUiOptions = currentUiOptions?.or(SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
                false -> newUiOptions = currentUiOptions?.and(SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv())
            }
            activity?.window?.decorView?.systemUiVisibility = newUiOptions!!
        }
    }

    val contentView: ViewGroup
        get() = rootView.findViewById<ViewGroup>(android.R.id.content)!!


    open fun showError(message: String) {
        // Uses requireContext, so it must be called while the fragment is attached.
        Dialogs.DialogBuilder(requireContext())
                .setMessage(message)
                .setSubmitButton("확인", null)
                .create()
                .show()
    }

    open fun showErrorMessage(errorResponse: VellezoError) {
        Dialogs.DialogBuilder(context)
                .setMessage(errorResponse.message)
                .setSubmitButton("확인", null)
                .create()
                .show()
    }

    val rootView: ViewGroup
        get() = activity!!.window.decorView.rootView as ViewGroup

    private fun applyLoadingIndicator(fragment: BaseFragment, active: Boolean) {
        // A missing indicator view is ignored. Only an AnimationDrawable image is started or
        // stopped along with the visibility change.
        fragment.rootView.findViewById<ImageView>(ResIds.loading_indicator)?.let {
            it.visibility = if (active) View.VISIBLE else View.GONE
            // The indicator is raised above views added later to the same parent. The
            // VellezoFragment override does not do this.
            it.bringToFront()

            when (val background = it.drawable) {
                is AnimationDrawable -> {
                    when (active) {
                        true -> background.start()
                        else -> if (!active) background.stop()
                    }
                }
            }
        }
    }

    open fun setLoadingIndicator(active: Boolean) {
        try {
            // requireActivity throws when the fragment is detached, and the catch prints that
            // exception. The activity is checked again inside the runnable because the fragment
            // may detach before a posted runnable runs.
            this@BaseFragment.requireActivity().runOnUiThread {
                if (this@BaseFragment.activity != null) applyLoadingIndicator(this@BaseFragment, active)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
