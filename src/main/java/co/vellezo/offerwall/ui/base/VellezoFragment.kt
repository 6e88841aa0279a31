/*
 * Abstract fragment that replaces BaseFragment's loading indicator and error dialog with its own
 * copies. Its applyLoadingIndicator shows or hides the indicator and starts or stops an
 * AnimationDrawable like the base version. It never calls bringToFront, so the indicator keeps its
 * place in the view order.
 */
package co.vellezo.offerwall.ui.base

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import app.offerwall.ResIds
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.ui.Dialogs

abstract class VellezoFragment : BaseFragment() {

    private fun applyLoadingIndicator(fragment: VellezoFragment, active: Boolean) {
        fragment.rootView.findViewById<ImageView>(ResIds.loading_indicator)?.let {
            it.visibility = if (active) View.VISIBLE else View.GONE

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

    override fun setLoadingIndicator(active: Boolean) {
        try {
            // Handles attachment as the base class does: a detached fragment's exception is
            // printed, and the runnable rechecks the activity before touching views.
            this@VellezoFragment.requireActivity().runOnUiThread { if (this@VellezoFragment.activity != null) applyLoadingIndicator(this@VellezoFragment, active) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showErrorMessage(errorResponse: VellezoError) {
        Dialogs.DialogBuilder(context)
                .setMessage(errorResponse.message)
                .setSubmitButton("확인", null)
                .create()
                .show()
    }
}
