/*
 * Shows the user's loyalty grade screen, kept in step with the state held by
 * LoyaltyGradeViewModel. onViewCreated wires the views, subscribes to state and only then asks the
 * view model to load, so the first result finds its subscribers in place. When the screen data
 * arrives, the list adapter is rebuilt and the upgrade dialog state is set, which in turn starts
 * the grade transition. invalidate shows or hides one cached progress dialog from the loading
 * state, and a load failure shows a toast and leaves the screen.
 */
package com.kakao.t.presentation.home.info.loyalty

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.FragmentHomeInfoLoyaltyGradeBinding
import app.endpoint.UrlConfig
import app.error.getDefaultMessage
import app.home3.AmountListAdapter
import app.home3.GradeAdapter
import app.home3.PlaceholderAdapter
import app.home3.PlaceholderAdapter2
import app.home3.SingleItemAdapter
import app.identity.DismissAction
import app.identity.IntentFactory
import app.koin4.KoinAware
import app.res2.MenuIds
import app.res2.ViewIds
import app.resources8.StringIds
import app.ui.util.dismissSafely
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.ui.util.toast
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent.TiaraEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.t.presentation.Fragment
import org.koin.android.ext.android.inject

class LoyaltyGradeFragment : Fragment(), KoinAware, MavericksView, ScreenTrackable, GradeUpDialogPresenter {
    private var _binding: FragmentHomeInfoLoyaltyGradeBinding? = null
    /**
     * Holds a value only from onCreateView until onDestroyView; reading it outside that window throws.
     */
    private val binding: FragmentHomeInfoLoyaltyGradeBinding
        get() = requireNotNull(_binding)

    private var _loadingDialog: Dialog? = null

    /**
     * Created on first read and then cached, so it outlives view recreation until onDestroy;
     * cancelling it leaves the screen through popBackStack.
     */
    private val loadingDialog: Dialog
        get() = _loadingDialog ?: progressDialog(requireContext(), null, true) {
            popBackStack()
        }.also {
            _loadingDialog = it
        }

    private val loyaltyGradeViewModel: LoyaltyGradeViewModel by fragmentViewModel()
    private val analytics by inject<AnalyticsAdapter>()
    private val urlConfig by inject<UrlConfig>()

    private val historyAdapter by lazy { AmountListAdapter() }
    private val gradeAdapter by lazy { GradeAdapter() }

    // Fades in the toolbar border as the content list scrolls
    private val scrollListener = object : RecyclerView.OnScrollListener(), LifecycleObserver {
        // Alpha is the scroll offset divided by 100, so an offset of 50 pixels gives 0.5 and an
        // offset of 100 reaches full opacity.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) =
            binding.toolbarBorder.setAlpha(binding.gradeContentsList.computeVerticalScrollOffset() / 100F)
    }

    private fun initView() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyWindowInsets)

        with(binding) {
            gradeContentsList.addOnScrollListener(scrollListener)
            // With no item animator, resubmitting the grade item to flag its transition replaces
            // it without RecyclerView's default change animation.
            gradeContentsList.itemAnimator = null

            with(toolbar) {
                setNavigationOnClickListener(::navigateBack)
                inflateMenu(MenuIds.home_info_loyalty_grade_menu)
                setOnMenuItemClickListener(::onMenuItemClick)
            }
        }
    }

    private fun observeViewModel() = with(loyaltyGradeViewModel) {
        // The failure path toasts only while a context is attached, then hides the progress dialog
        // and navigates up; the success path builds a new ConcatAdapter for each result.
        onAsync(LoyaltyGradeState::gradeScreenVo,
            onFail = { error ->
                context?.let { context ->
                    context.toast(error.getDefaultMessage(context, false))
                }
                loadingDialog.dismissSafely()
                findNavController().navigateUp()
            },
            onSuccess = { vo ->
                val gradeState = vo.loyaltyGradeState
                val historyList = vo.loyaltyGradeHistoryList
                binding.gradeContentsList.adapter =
                    ConcatAdapter(
                        gradeAdapter.apply {
                            submitList(listOf(gradeState))
                        },
                        SingleItemAdapter(),
                        when {
                            // An empty history shows PlaceholderAdapter2 in place of the history
                            // rows.
                            historyList.isEmpty() -> PlaceholderAdapter2()
                            else -> historyAdapter.apply { submitList(historyList) }
                        },
                        PlaceholderAdapter()
                    )
                setUpgradeDialog(vo.gradeState)
            })

        // UniqueOnly delivers each new value once, so the grade-up dialog is not shown again when
        // the view is recreated.
        onAsync(LoyaltyGradeState::upgradeDialogVisible, UniqueOnly("upgradeDialogVisible"), onSuccess = {
            when (it) {
                is UpgradeDialogState.Show -> showGradeUpDialog(it) {
                    runGradeTransition()
                }
                UpgradeDialogState.Hidden -> runGradeTransition()
            }
        })
    }

    /**
     * If the nav back stack has nothing to pop, the whole activity is finished.
     */
    private fun popBackStack() {
        if (!findNavController().popBackStack()) {
            this@LoyaltyGradeFragment.activity?.finish()
        }
    }

    private fun loadGradeScreenVo() = loyaltyGradeViewModel.setGradeScreenVo()

    /**
     * Reads the current state; before the screen data exists there is nothing to animate, so it
     * returns. Copying with the flag set makes the submitted item differ from the shown one.
     */
    private fun runGradeTransition() = withState(loyaltyGradeViewModel) {
        val vo = it.gradeScreenVo()?.loyaltyGradeState ?: return@withState
        gradeAdapter.submitList(listOf(vo.copy(isTransitionRunnable = true)))
    }

    /**
     * Routing through the dispatcher lets any registered back callbacks handle the press; the view
     * argument is unused.
     */
    private fun navigateBack(view: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            ViewIds.menu_item_loyalty_grade_info -> {
                analytics.logTiara(TiaraEvent("나의등급_등급안내"))
                activity?.let {
                    it.startActivity(
                        IntentFactory.userawareWebview(
                            it,
                            getString(StringIds.loyalty_grade_info_title1),
                            DismissAction.BACK_BUTTON,
                            urlConfig.royaltyGradeGuideUrl
                        )
                    )
                }
            }
        }
        // Returns true for every item id, including ones not matched above.
        return true
    }

    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the top padding follows the system bar and IME insets; the insets are returned
        // unconsumed so child views still receive them.
        v.updatePadding(top = insets.getSystemBarAndImeInsets().top)
        return insets
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentHomeInfoLoyaltyGradeBinding.inflate(inflater, container, false).also {
            _binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeViewModel()
        loadGradeScreenVo()
    }

    override fun onDestroyView() {
        // The listener must be removed while the binding still exists, because the next line
        // clears it.
        binding.gradeContentsList.removeOnScrollListener(scrollListener)
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Dismissed here and not in onDestroyView because the cached dialog belongs to the
        // fragment, not to its view.
        _loadingDialog?.dismiss()
        _loadingDialog = null
        super.onDestroy()
    }

    override fun invalidate() = withState(loyaltyGradeViewModel) {
        // Either request in flight keeps the dialog up; for example, loaded screen data with the
        // upgrade state still Loading leaves it shown.
        when (it.gradeScreenVo is Loading || it.upgradeDialogVisible is Loading) {
            true -> loadingDialog.showSafely()
            else -> loadingDialog.dismissSafely()
        }
    }

    /**
     * Name reported to screen tracking through ScreenTrackable.
     */
    override val screenName: String = "나의등급_메인"
}
