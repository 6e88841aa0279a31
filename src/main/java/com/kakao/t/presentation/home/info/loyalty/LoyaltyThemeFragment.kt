/*
 * Runs a theme-setting screen: a list of themes, a preview area of navigation button images and
 * profile images, and a progress dialog, all driven by a Mavericks view model. When the view is
 * created, the fragment sets up insets, the toolbar and the list, subscribes to slices of
 * view-model state, and then asks the view model to load themes. Each adapter callback logs an
 * analytics event, then forwards to the view model or the navigation controller. invalidate shows
 * or dismisses the progress dialog from loading state. A successful theme application shows a
 * toast and finishes the host activity.
 */
package com.kakao.t.presentation.home.info.loyalty

import app.home3.PlaceholderAdapter3
import app.home3.ThemeAdapter
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent.TiaraEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import coil.imageLoader
import coil.request.ImageRequest
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.t.presentation.Fragment
import loyalty.LoyaltyThemeVo
import app.resource3.ResourceHelper
import app.databinding3.HomeInfoLoyaltyThemeBinding
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.ui.util.toast
import kotlinx.coroutines.Job
import app.api6.AppNavigator
import app.loyalty.theme.LoyaltyThemeViewModel
import org.koin.android.ext.android.inject
import app.koin4.KoinAware
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.util.dismissSafely
import app.ui.util.showSafely
import app.ui.util.systemBarAndImeInsets

class LoyaltyThemeFragment :
    Fragment(),
    KoinAware,
    MavericksView,
    ScreenTrackable {
    override val screenName: String
        get() = "테마설정하기_메인"

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no views once its
     * view is gone.
     */
    private var _binding: HomeInfoLoyaltyThemeBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView clears _binding.
     */
    private val binding get() = requireNotNull(_binding)

    private val loyaltyThemeViewModel: LoyaltyThemeViewModel by fragmentViewModel()

    /**
     * Created lazily by progressDialog() and kept for the fragment's whole lifetime, not the
     * view's, so it is released in onDestroy.
     */
    private var progressDialog: Dialog? = null

    private val logger: AnalyticsAdapter by inject()

    private val playStoreHelper: AppNavigator by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = HomeInfoLoyaltyThemeBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        observeState()
        requestThemeList()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The dialog can outlive a view recreation, so it is dismissed here rather than in
        // onDestroyView.
        progressDialog?.dismiss()
        progressDialog = null

        super.onDestroy()
    }

    private fun initView() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyWindowInsets)

        binding.toolbar.setNavigationOnClickListener(::onToolbarNavigationClick)

        binding.rcvContainer.apply {
            // Theme rows come first, and PlaceholderAdapter3's items are appended after them in
            // the same list.
            adapter = ConcatAdapter(themeAdapter, PlaceholderAdapter3())
            itemAnimator = null
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }
    }

    /**
     * Only the Job of the last subscription is returned, and onViewCreated ignores it; the other
     * subscriptions' Jobs are discarded.
     */
    private fun observeState(): Job {
        loyaltyThemeViewModel.onAsync(LoyaltyThemeState::themeList, onSuccess = { themeList ->
            themeAdapter.submitList(themeList)
            binding.rcvContainer.scrollToPosition(0)
        })

        loyaltyThemeViewModel.onEach(LoyaltyThemeState::currentPreviewTheme) {
            // A null preview leaves the previously shown images untouched.
            if (it != null) {
                binding.ivHome.setImageDrawable(ResourceHelper.getDrawable(requireContext(), it.homeButtonImageRes))
                binding.ivBiz.setImageDrawable(ResourceHelper.getDrawable(requireContext(), it.bizButtonImageRes))
                binding.ivNotice.setImageDrawable(ResourceHelper.getDrawable(requireContext(), it.noticeButtonImageRes))
                binding.ivMyInfo.setImageDrawable(ResourceHelper.getDrawable(requireContext(), it.myInfoButtonImageRes))

                // A theme with no profile image hides the view with INVISIBLE, so the layout keeps
                // its space.
                if (it.profileThemeImageRes != null) {
                    binding.ivProfileTheme.run {
                        context.imageLoader.enqueue(
                            ImageRequest
                                .Builder(context)
                                .data(it.profileThemeImageRes)
                                .target(this)
                                .build(),
                        )
                    }

                    binding.ivProfileTheme.visibility = View.VISIBLE
                } else {
                    binding.ivProfileTheme.visibility = View.INVISIBLE
                }
            }
        }

        // onEach only fires when the value changes, so the dialog opens once per distinct non-null
        // value.
        loyaltyThemeViewModel.onEach(LoyaltyThemeState::showUpdateRequiredDialog) {
            if (it != null) {
                showUpdateRequiredDialog()
            }
        }

        // Success shows a toast and closes the whole host activity, not just this fragment.
        loyaltyThemeViewModel.onAsync(LoyaltyThemeState::applyTheme, onSuccess = {
            requireContext().toast(StringIds.loyalty_theme_update_applied_toast)
            activity?.finish()
        })

        return loyaltyThemeViewModel.onAsync(LoyaltyThemeState::profileImage, onSuccess = { profileImage ->
            binding.ivProfile.run {
                // If the image is still loading or fails to load, the default profile drawable is
                // shown.
                context.imageLoader.enqueue(
                    ImageRequest.Builder(context)
                        .data(profileImage)
                        .target(this)
                        .placeholder(DrawableResources.img_48_profile)
                        .error(DrawableResources.img_48_profile)
                        .build(),
                )
            }
        })
    }

    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusAndNavigationAndIme = insets.systemBarAndImeInsets

        // Only the top inset is applied, padding the toolbar below the status bar. The insets are
        // returned unconsumed, so child views still receive them.
        binding.toolbar.updatePadding(top = statusAndNavigationAndIme.top)
        return insets
    }

    private fun onToolbarNavigationClick(view: View) {
        requireActivity().finish()
    }

    private fun requestThemeList() {
        loyaltyThemeViewModel.setThemeList()
    }

    private fun showUpdateRequiredDialog() {
        standardDialog {
            ResourceHelper.getDrawable(requireContext(), DrawableResources.img_80_update)?.let {
                icon(ImageSource.DrawableSource(it))
            }
            title(StringIds.loyalty_theme_update_latest_version_title)
            message(StringIds.loyalty_theme_update_latest_version_desc)

            // The "later" button has no click action of its own. The "update now" action is
            // attached to the negative button.
            positiveButton {
                text(StringIds.loyalty_theme_update_later)
            }
            negativeButton {
                text(StringIds.loyalty_theme_update_now)
                onClick {
                    startActivity(playStoreHelper.playStoreIntent)
                }
            }
        }.showSafely()
    }

    private fun applyPreview(vo: LoyaltyThemeVo) {
        logTiara("테마설정하기_미리보기선택")

        loyaltyThemeViewModel.setPreviewTheme(vo)
    }

    private fun onUpdateRequiredClick() {
        loyaltyThemeViewModel.setShowUpdateRequiredDialog()
    }

    private fun setTheme(themeId: Int) {
        logTiara("테마설정하기_테마적용하기")

        loyaltyThemeViewModel.setTheme(themeId)
    }

    private fun onSelectBadgeClick(vo: LoyaltyThemeVo) {
        logTiara("테마설정하기_프리미엄뱃지명선택")

        // Opens the badge screen for the selected theme id
        vo.themeId.runCatching { toString() }.getOrNull()?.let {
            // The theme id is passed to the badge destination as a string. If converting it fails,
            // getOrNull yields null and nothing navigates.
            findNavController().navigate(LoyaltyBadgeNavigation.actionLoyaltyBadgeFragment(it))
        }
    }

    private fun logTiara(name: String) {
        logger.logTiara(TiaraEvent(name))
    }

    /**
     * Returns the cached dialog or creates one and caches it. Cancelling the dialog also navigates
     * up from this screen.
     */
    private fun progressDialog() =
        progressDialog
            ?: app.ui.util.progressDialog(requireContext(), null, cancelable = true, onCancel = {
                findNavController().navigateUp()
            }).also {
                progressDialog = it
            }

    override fun invalidate() {
        withState(loyaltyThemeViewModel) {
            // Keep the progress dialog up while the list or a theme change is loading
            if (it.applyTheme is Loading<*> || it.themeList is Loading<*>) {
                // invalidate runs on every state change, so the safe show and dismiss calls may
                // repeat. The dismiss branch still creates the dialog if it does not exist yet.
                progressDialog().showSafely()
            } else {
                progressDialog().dismissSafely()
            }
        }
    }

    /**
     * This is initialized when the fragment is constructed, before initView attaches it, and it
     * survives view recreation together with its submitted list.
     */
    private val themeAdapter = ThemeAdapter(
        onPreviewClickListener = ::applyPreview,
        onUpdateRequiredClickListener = ::onUpdateRequiredClick,
        onApplyThemeClickListener = ::setTheme,
        onBadgeRequiredClickListener = ::onSelectBadgeClick,
    )
}
