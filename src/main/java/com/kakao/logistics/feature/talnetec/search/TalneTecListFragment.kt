/*
 * Hosts a Compose search screen for convenience stores and hands the chosen store back to the
 * caller through the fragment result API. newInstance stores a parcelable under
 * "key_search_conv_args". That parcelable supplies the company codes, service type and step type
 * used for the search and for page-view analytics. The screen feeds keywords and search requests
 * into the view model. bindFlows maps the view model's loading flag onto the base loading
 * indicator and shows an error dialog when the list fails to load. Window insets go into Compose
 * state from initView and the listener is removed in onDestroyView, so the screen pads itself
 * around the system bars and keyboard.
 */
package com.kakao.logistics.feature.talnetec.search

import analytics2.ScreenTrackable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.fragment.app.setFragmentResult
import unnamed.RenbezaTheme
import app.renbeza.setRenbezaContent
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.error.getDefaultMessage
import app.ext2.putIfNotNull
import app.keyboard.pxToDp
import app.logistics.strings.LogisticsStringIds
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.showSafely
import com.airbnb.mvrx.fragmentViewModel
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import com.kakao.logistics.domain.model.conv.ConvStepType
import com.kakao.logistics.domain.model.conv.ConvStore
import talnetec.TalneTecArgs
import evvevan.TalneTecListScreen
import evvevan.TalneTecViewModel
import timber.log.Timber

class TalneTecListFragment : LogisticsBaseMavericksFragment(), ScreenTrackable {
    override val screenName: String
        get() = "퀵_편의점택배_텍스트검색"

    /**
     * Lazy, so the bundle is read on first use; requireArguments throws if no bundle was set, and
     * a missing key yields null, which every caller handles through args?.
     */
    private val args: TalneTecArgs? by lazy {
        requireArguments().getParcelable("key_search_conv_args")
    }

    /**
     * Starts at Insets.NONE, so the first frames draw with no padding until the listener reports
     * real insets; as MutableState, each update recomposes the padding.
     */
    private val insets: MutableState<Insets> = mutableStateOf(Insets.NONE)

    private val talneTecListViewModel: TalneTecViewModel by fragmentViewModel(TalneTecViewModel::class)

    override val pageViewMeta: Map<String, String>
        get() {
            return hashMapOf<String, String>().apply {
                // putIfNotNull leaves "type" out when args or its service type is null, so the map
                // may be empty.
                putIfNotNull("type", args?.convServiceType?.toTiaraServiceType())
            }
        }

    override val pageViewCustomProperties: Map<String, String>
        get() {
            return hashMapOf<String, String>().apply {
                putIfNotNull("brand", args?.selectedConvCompanyCode)
            }
        }

    private fun onConvSelected(convStore: ConvStore) {
        // onClose sends this same request key with an empty Bundle, so a listener tells closing
        // from picking by whether KEY_CONV_STORE is present.
        setFragmentResult(REQ_KEY_SEARCH_LIST, Bundle().apply { putParcelable(KEY_CONV_STORE, convStore) })
    }

    private fun onSearchClick() {
        // With null args a search tap does nothing; the keyword is not passed here and reaches the
        // view model separately through setKeyword.
        args?.run {
            talneTecListViewModel.fetchConvList(
                convCompanyList.map { it.code },
                convServiceType,
                convStepType
            )
        }
    }

    private fun showError(throwable: Throwable) {
        Timber.e(throwable)
        showSafely(
            standardDialog {
                cancelable(true)
                icon(ImageSource.IconStyle.WarningIcon)
                message(throwable.getDefaultMessage(requireContext(), false))
                cancelable(false)
                positiveButton {
                    text(LogisticsStringIds.logistics_common_confirm)
                    onClick {
                        dismiss()
                        // Confirming ends the whole host activity, not just this fragment.
                        requireActivity().finish()
                    }
                }
            }
        )
    }

    fun initView() {
        // Keeps the system bar and IME insets in state so the screen can pad itself
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().window.decorView) { _, insets ->
            this.insets.value = insets.getSystemBarAndImeInsets()
            // Returned unconsumed so other views still receive the insets.
            insets
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return requireContext().run {
            ComposeView(this).apply {
                setRenbezaContent {
                    val context = LocalContext.current
                    // Reading the state here subscribes this content to inset changes.
                    val systemInsets = insets.value

                    // Insets arrive in pixels and are converted to dp for padding; without args
                    // the step type falls back to SEND.
                    TalneTecListScreen(
                        viewModel = talneTecListViewModel,
                        convStepType = args?.convStepType ?: ConvStepType.SEND,
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = RenbezaTheme.colors.primary2)
                            .padding(
                                start = Dp(context.pxToDp(systemInsets.left).toFloat()),
                                top = Dp(context.pxToDp(systemInsets.top).toFloat()),
                                end = Dp(context.pxToDp(systemInsets.right).toFloat()),
                                bottom = Dp(context.pxToDp(systemInsets.bottom).toFloat())
                            ),
                        onKeywordChange = { talneTecListViewModel.setKeyword(it) },
                        onSearch = ::onSearchClick,
                        onStoreClick = ::onConvSelected,
                        onClose = {
                            setFragmentResult(
                                REQ_KEY_SEARCH_LIST,
                                Bundle()
                            )
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The insets listener is registered before the view model subscriptions start.
        initView()
        bindFlows()
    }

    override fun onDestroyView() {
        // The decor view outlives this fragment's view, so the listener is cleared before super to
        // stop writes into this fragment's state after teardown.
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().window.decorView, null)
        super.onDestroyView()
    }

    private fun bindFlows() {
        // Only failure is handled here; uniqueOnly with a fixed name keeps a result already
        // handled from being delivered again when the view is recreated.
        talneTecListViewModel.onAsync(
            TalneTecListState::convList,
            uniqueOnly("convList"),
            onFail = ::showError
        )
        talneTecListViewModel.onEach(TalneTecListState::isLoading, uniqueOnly("isLoading")) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    companion object {

        const val REQ_KEY_SEARCH_LIST = "REQ_KEY_SEARCH_LIST"

        const val KEY_CONV_STORE = "KEY_CONV_STORE"

        /**
         * Stores the args under the same key the lazy args property reads back.
         */
        fun newInstance(talneTecArgs: TalneTecArgs): TalneTecListFragment =
            TalneTecListFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("key_search_conv_args", talneTecArgs)
                }
            }
    }
}
