/*
 * Shows a guide web page inside a full-height bottom sheet dialog whose Compose layout hosts a web
 * view child fragment below an optional close icon. newInstance stores the link type and close
 * flag in the arguments, and the lazy properties read them back when the web fragment is first
 * built. The web fragment is created once, loads a URL made from the injected server environment
 * plus a path chosen by link type, and is handed both to the Compose fragment container and to the
 * child fragment factory.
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import app.config.ServerUrls
import app.renbeza.createRenbezaComposeView
import app.dialog.systemAlertDialog
import app.composable.FragmentContainer
import app.ui.image.RenbezaImage
import org.koin.core.component.inject
import app.koin.holder.LogisticsKoinComponent
import app.resources8.DrawableResources
import app.resources8.StringIds
import com.kakao.taxi.R
import unnamed.RenbezaTheme

/**
 * 가이드 웹 페이지를 보여주는 BottomSheet Dialog
 */
class WebBottomSheetDialogFragment : BottomSheetDialogFragment(), LogisticsKoinComponent {

    /**
     * Built on first access and kept for the fragment's lifetime, so the factory and the container
     * always use the same instance.
     */
    private val webFragment: UserAwareWebViewFragment by lazy {
        UserAwareWebViewFragment(onNetworkError = {
            systemAlertDialog {
                message(StringIds.base_network_exception_common)
                positiveButton {
                    text(StringIds.base_confirm)
                }
                // Dismissing the network error alert ends the whole host activity, not just this
                // sheet.
                onDismiss {
                    requireActivity().finish()
                }
            }.show()
        }).apply {
            // The URL is computed here, so the arguments and the injected environment must be
            // available before first access.
            load(buildUrl(), false)
        }
    }

    private val environment: ServerUrls by inject()

    private val linkType: LinkType by lazy {
        // A missing argument falls back to an empty string, which valueOf rejects with
        // IllegalArgumentException, so instances must come from newInstance.
        LinkType.valueOf(arguments?.getString(LINK_TYPE) ?: "")
    }

    private val showClose: Boolean by lazy {
        // Defaults to true both when the arguments are null and when the key is absent.
        arguments?.getBoolean(SHOW_CLOSE, true) ?: true
    }

    enum class LinkType {
        FLEET_GUIDE,
        SIZE_GUIDE,
        NOTICE_GUIDE
        ;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before super.onCreate, because child fragments are restored
        // there. A restored web fragment then resolves to webFragment instead of a new instance
        // created by reflection.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                return if (className == UserAwareWebViewFragment::class.java.name) {
                    webFragment
                } else {
                    // Any other class name falls back to the default FragmentFactory
                    // instantiation.
                    super.instantiate(classLoader, className)
                }
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireActivity(), R.style.LogisticsCustomDialog).apply {
            // The sheet opens fully expanded and cannot be dragged, so it closes only through the
            // close icon, back, or an outside tap.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
            setCanceledOnTouchOutside(true)
            window?.let {
                // The window fills the screen with a transparent background, so only the Compose
                // layout's rounded top corners and colour are visible.
                it.setLayout(MATCH_PARENT, MATCH_PARENT)
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createRenbezaComposeView {
            WebBottomSheetDialogLayout(onClose = { dismiss() }) {
                // The container commits a replace of webFragment into the id it is given, which
                // shows the one shared web fragment inside the Compose hierarchy.
                FragmentContainer(
                    fragmentManager = childFragmentManager,
                    commit = { id ->
                        replace(id, webFragment)
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }

    @Composable
    private fun WebBottomSheetDialogLayout(
        onClose: () -> Unit,
        modifier: Modifier = Modifier,
        content: @Composable () -> Unit,
    ) {
        // The 60dp top padding is applied before the clip and background, so the top strip stays
        // transparent and the rounded corners start below it.
        Column(
            modifier = Modifier
                .padding(top = 60.dp)
                .fillMaxWidth()
                .fillMaxHeight()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(RenbezaTheme.colors.primary2)
                .then(modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // When hidden, the web content starts directly under the rounded top edge.
            if (showClose) {
                RenbezaImage(
                    DrawableResources.ic_24_close_black,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(16.dp)
                        .clickable { onClose() }
                )
            }
            content()
        }
    }

    private fun getBaseUrl(): String {
        // Each server environment maps to its own base host.
        return when (environment.target) {
            ServerUrls.Environment2.ALPHA -> "https://alpha.logistics-web.example"
            ServerUrls.Environment2.SANDBOX -> "https://sandbox.logistics-web.example"
            ServerUrls.Environment2.PRODUCTION -> "https://logistics-web.example"
        }
    }

    private fun buildUrl(): String {
        // For example, SIZE_GUIDE appends "/standalones/guides?type=size" to the selected base.
        return getBaseUrl() + when (linkType) {
            LinkType.FLEET_GUIDE -> "/standalones/guides/fleets"
            LinkType.NOTICE_GUIDE -> "/standalones/guides?type=notice"
            LinkType.SIZE_GUIDE -> "/standalones/guides?type=size"
        }
    }

    companion object {
        private const val LINK_TYPE = "key_args_link_type"
        private const val SHOW_CLOSE = "key_args_show_close"

        fun newInstance(linkType: LinkType, showClose: Boolean): WebBottomSheetDialogFragment {
            return WebBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    // The enum name is stored so that valueOf in linkType can turn it back into
                    // the same constant.
                    putString(LINK_TYPE, linkType.name)
                    putBoolean(SHOW_CLOSE, showClose)
                }
            }
        }
    }
}
