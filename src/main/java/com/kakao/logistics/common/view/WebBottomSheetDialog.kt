/*
 * Shows a web guide page inside a full-height, non-draggable bottom sheet dialog, optionally
 * topped with a close icon. Callers build it through newInstance, which stores the guide kind and
 * the close-button flag in the arguments bundle, and lazy properties read them back. The view is a
 * Compose layout that hosts a FragmentContainerView, and the first update pass of that view
 * commits the web fragment into it with the child fragment manager. Creating that fragment loads
 * an address made from the server environment's base plus a path chosen by the guide kind.
 */
package com.kakao.logistics.common.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentContainerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment

import org.koin.core.component.inject
import app.koin.holder.LogisticsKoinComponent

import app.dialog.systemAlertDialog

import app.config.ServerUrls

import app.resources8.DrawableResources as Drawables
import app.resources8.StringIds as Strings

import app.renbeza.createRenbezaComposeView

import app.ui.image.RenbezaImage

import com.kakao.taxi.R.style as Styles

import unnamed.RenbezaTheme

class WebBottomSheetDialog : BottomSheetDialogFragment(), LogisticsKoinComponent {

    /**
     * Generated once per instance on first use, so the container built in the AndroidView factory
     * and the later replace transaction refer to the same view id.
     */
    private val containerViewId by lazy { ViewCompat.generateViewId() }

    /**
     * Built lazily on first access from the AndroidView update block, and its construction already
     * calls load, which reads the injected environment and the guide kind from arguments, so
     * arguments must be set by then. On a network error an alert is shown, and dismissing it
     * finishes the whole host activity, not only this sheet.
     */
    private val webFragment by lazy {
        UserAwareWebViewFragment(
            onNetworkError = {
                systemAlertDialog {
                    message(Strings.base_network_exception_common)
                    positiveButton {
                        text(Strings.base_confirm)
                    }
                    onDismiss {
                        requireActivity().finish()
                    }
                }.show()
            }
        ).apply {
            load(buildGuideUrl(), false)
        }
    }

    private val environment by inject<ServerUrls>()

    /**
     * A missing argument falls back to an empty name, and valueOf throws IllegalArgumentException
     * for it as for any name not in LinkType, so instances need this argument set through
     * newInstance.
     */
    private val linkType by lazy { LinkType.valueOf(arguments?.getString(key_args_link_type) ?: "") }

    /**
     * Defaults to true when there are no arguments or the key is absent.
     */
    private val showClose by lazy { arguments?.getBoolean(key_args_show_close, true) ?: true }

    companion object {
        private const val key_args_link_type = "key_args_link_type"
        private const val key_args_show_close = "key_args_show_close"

        /**
         * Stores the enum by its name so that linkType can restore it with valueOf.
         */
        fun newInstance(linkType: LinkType, showClose: Boolean): WebBottomSheetDialog {
            return WebBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putString(key_args_link_type, linkType.name)
                    putBoolean(key_args_show_close, showClose)
                }
            }
        }
    }

    enum class LinkType {
        FLEET_GUIDE,
        SIZE_GUIDE,
        NOTICE_GUIDE
    }

    @Composable
    private fun WebBottomSheetDialogLayout(
        onClose: () -> Unit,
        modifier: Modifier = Modifier,
        content: @Composable () -> Unit
    ) {
        // The 60dp top padding comes before the clip and background, so with the dialog's
        // transparent window it leaves a see-through gap above the rounded, colored sheet. The
        // caller's modifier is applied last.
        Column(
            modifier = Modifier
                .padding(top = 60.dp)
                .fillMaxWidth()
                .fillMaxHeight()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(color = RenbezaTheme.colors.primary2)
                .then(modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (shouldShowClose()) {
                RenbezaImage(
                    Drawables.ic_24_close_black,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(16.dp)
                        .clickable { onClose() }
                )
            }
            // Drawn below the close icon, or at the very top when the icon is hidden.
            content()
        }
    }

    /**
     * The when names each environment constant, so adding a new target stops this from compiling
     * until it gets a base address.
     */
    private fun getBaseUrl(): String {
        return when (environment.target) {
            ServerUrls.Environment2.ALPHA -> "https://alpha.example"
            ServerUrls.Environment2.SANDBOX -> "https://sandbox.example"
            ServerUrls.Environment2.PRODUCTION -> "https://app.example"
        }
    }

    private fun shouldShowClose(): Boolean = showClose

    /**
     * Appends a path picked by linkType to the base address. SIZE_GUIDE and NOTICE_GUIDE share one
     * path and differ only in their type query parameter.
     */
    private fun buildGuideUrl(): String {
        return "${getBaseUrl()}${
            when (linkType) {
                LinkType.FLEET_GUIDE -> "/standalones/guides/fleets"
                LinkType.SIZE_GUIDE -> "/standalones/guides?type=size"
                LinkType.NOTICE_GUIDE -> "/standalones/guides?type=notice"
            }
        }"
    }

    /**
     * The sheet opens already expanded and cannot be dragged, so besides the close icon a tap
     * outside it cancels the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(
            requireActivity(),
            Styles.LogisticsCustomDialog
        ).apply {
            behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = false
            }
            setCanceledOnTouchOutside(true)
            // The window fills the screen with a transparent background, so only the Compose
            // layout's own background is visible.
            window?.run {
                setLayout(MATCH_PARENT, MATCH_PARENT)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createRenbezaComposeView {
            WebBottomSheetDialogLayout(
                onClose = {
                    dismiss()
                }
            ) {
                // Remembered across recompositions, so the update block, which can run again, adds
                // the fragment only on its first pass.
                val isWebFragmentAttached = remember { mutableStateOf(false) }

                AndroidView(
                    factory = { context ->
                        FragmentContainerView(context).apply {
                            id = containerViewId
                        }
                    }
                ) {
                    // Put the web fragment into the container only once
                    if (!isWebFragmentAttached.value) {
                        // replace clears whatever fragment is already in the container before
                        // adding this one, and commit is asynchronous, so the web fragment
                        // attaches after this pass returns.
                        childFragmentManager.beginTransaction().run {
                            replace(
                                containerViewId,
                                webFragment
                            )
                            commit()
                        }
                        isWebFragmentAttached.value = true
                    }
                }
            }
        }
    }
}
