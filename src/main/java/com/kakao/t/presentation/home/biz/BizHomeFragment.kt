/*
 * Hosts the business home screen as a Compose view and routes its clicks to view-model calls,
 * screen launches and analytics events. A category tap goes to BizHomeViewModel.openBizCategory.
 * The fragment then watches openBizCategoryResult and, depending on the result, launches the
 * business-terms agreement, shows the BizOne join web page, opens the category through the shared
 * CategoryViewModel, or shows a dialog. A web page opened through webLauncher can leave a
 * pendingAction that runs when the page returns, so an interrupted category opening continues
 * afterwards. Business categories from state are copied into displayCategories, which feeds the
 * ad-exposure logging delegate registered in onCreate.
 */
package com.kakao.t.presentation.home.biz

import app.home5.registerAdCategoryExposeLoggingDelegate
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.AnalyticsAdapter
import analytics2.logTiara
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.debugnetwork.BizHomeScreen
import app.biz2.ZenriRa
import app.biz2.MakeCallReadiness
import app.biz2.ZenriRaNudgeModel
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.taxi.R
import com.kakao.t.data.model.remote.EventBanner
import com.kakao.t.data.model.remote.Notice
import com.kakao.t.presentation.home.CategoryViewModel
import com.kakao.t.presentation.home.HomeViewModel
import app.config.ServerUrls
import app.renbeza.createRenbezaComposeView
import app.dialog.standardDialog
import app.dialog.update
import app.displaycategory.DisplayCategory
import env.AppEnvironment
import app.biz.groupselector.invalidBizGroupDialogUpdater
import app.identity.AgreementsContract
import app.identity.IntentFactory
import app.identity.DismissAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.navigation.Navigation
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.home.promotion.LinkUrlType2
import app.home.promotion.PromotionEventBanner
import gateway.dialog.ResultState
import gateway.dialog.toBaseDialog
import timber.log.Timber

class BizHomeFragment : Fragment(), MavericksView, KoinComponent, ScreenTrackable {

    companion object {
        const val SCREEN_NAME = "홈_비즈니스"
    }

    /**
     * Reuses SCREEN_NAME, which also prefixes every analytics event name built in this fragment.
     */
    override val screenName: String = SCREEN_NAME

    /**
     * homeViewModel and categoryViewModel are scoped to the activity, so other fragments in that
     * activity share them; viewModel belongs to this fragment alone.
     */
    private val homeViewModel: HomeViewModel by activityViewModel()
    private val categoryViewModel: CategoryViewModel by activityViewModel()
    private val viewModel: BizHomeViewModel by fragmentViewModel()

    internal val environment: AppEnvironment by inject()
    private val tiaraLogger: AnalyticsAdapter by inject()
    private val bizConfig: ServerUrls by inject()

    // Runs once the web page opened through webLauncher returns.
    private var pendingAction: (() -> Unit)? = null

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * as registerForActivityResult requires.
     */
    private val bizAgreementLauncher = registerForActivityResult(AgreementsContract(), ::onBizAgreementResult)
    private fun onBizAgreementResult(result: AgreementsContract.AgreementResult) {
        // Only Success marks the agreement as agreed; any other result leaves state unchanged and
        // the category is not opened, so the user has to tap again.
        when (result) {
            is AgreementsContract.AgreementResult.Success -> viewModel.updateBizAgreementAgreed()
            else -> {
            }
        }
    }

    private val webLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onWebResult)
    private fun onWebResult(result: ActivityResult) {
        // Any result, including a cancelled page, runs the deferred action. Clearing it afterwards
        // keeps a later page opened through openWebUrl from opening the category a second time.
        pendingAction?.invoke()
        pendingAction = null
    }

    /**
     * Starts empty and is filled from businessCategories in onViewCreated; the exposure logger
     * reads it.
     */
    private val displayCategories = MutableStateFlow(emptyList<DisplayCategory>())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lambda supplies the screen name attached to ad-exposure events.
        registerAdCategoryExposeLoggingDelegate(displayCategories, tiaraLogger) { SCREEN_NAME }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        createRenbezaComposeView {
            // Every callback is a method reference into this fragment, so navigation and logging
            // decisions stay here rather than in the composable.
            BizHomeScreen(
                bizHomeViewModel = viewModel,
                homeViewModel = homeViewModel,
                onClickProfile = ::onZenriRaClick,

                onPromotionBannerClick = ::onPromotionBannerClick,
                onPromotionBannerImpression = ::onPromotionBannerShown,
                onClickCategory = ::onCategoryClick,
                onClickNudgeInviteJoin = ::onNudgeJoinClick,
                onClickNudge = ::onNudgeBannerClick,

                onClickBizOneJoin = ::onNudgeMessageClick,
                onClickNotice = ::onNoticeClick,

                onClickBizEventBanner = ::onEventBannerClick,
                onImpressionBizEventBanner = ::onEventBannerShown,
                onOpenUrl = ::openWebUrl,

                onRestartApp = ::restartApp,
                resetDialog = ::resetDialog
            )
        }

    override fun onResume() {
        super.onResume()
        // Refetched on each resume, so a connection made on the join page is reflected before
        // maybeShowBizOneJoin checks it again.
        viewModel.fetchBizOneConnected()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each new businessCategories value is forwarded, which keeps exposure logging in step
        // with what the screen shows.
        viewModel.onEach(BizHomeState::businessCategories) { displayCategories.emit(it) }

        // The fixed uniqueOnly id means each result is handled once and not replayed when the view
        // is recreated. A failure becomes a dialog stored in state for the screen to show.
        viewModel.onAsync(
            BizHomeState::openBizCategoryResult,
            uniqueOnly("biz_category_open_result"),
            onFail = { onError ->
                viewModel.setDialog(onError.toBaseDialog())
            }
        ) { result ->
            when (result) {
                is BizHomeViewModel.OpenBizCategoryResult.RequestOpen -> {
                    // When terms are required, neither the join page nor the category opens; the
                    // agreement result only updates state.
                    if (result.bizAgreeRequired) {
                        // The business terms are shown in full: this contract takes no
                        // preselected terms (SIMPLE users had the location offer term preselected).
                        bizAgreementLauncher.launch(
                            AgreementsContract.AgreementsArgs(
                                AgreementsContract.AgreementsArgs.AgreementType.Biz()
                            )
                        )
                    } else {
                        // A true result means the join page was launched and the category opening
                        // now waits in pendingAction.
                        if (!maybeShowBizOneJoin(result.category))
                            categoryViewModel.openCategory(result.category)
                    }
                }
                is BizHomeViewModel.OpenBizCategoryResult.NotReadyCategory -> {
                    // The dialog uses the category image as its icon and describes why the group
                    // cannot place a call yet.
                    showInvalidBizGroupDialog(result.category, result.readyError)
                }
                BizHomeViewModel.OpenBizCategoryResult.NotKorea -> {
                    // Shown when the result reports a location outside Korea; the dialog has a
                    // single confirm button that only dismisses it.
                    showBizHomeDialog()
                }
            }
        }
    }

    /**
     * Left empty because the Compose screen reads the view models directly.
     */
    override fun invalidate() {}

    private fun showBizHomeDialog() {
        val dialog = standardDialog(this) {
            message(R.string.not_kakao_map_service_area_msg)
        }
        // The button is added after the dialog is built because its click handler needs the dialog
        // reference in order to dismiss it.
        dialog.update {
            positiveButton {
                text(dialog.context.getString(R.string.confirm))
                onClick { dialog.dismiss() }
            }
        }
        dialog.show()
    }

    private fun showInvalidBizGroupDialog(category: DisplayCategory, readyError: MakeCallReadiness.NotReady) {
        val context = requireContext()
        standardDialog(this, invalidBizGroupDialogUpdater(context, iconUrl = category.image, readyError)).show()
    }

    private fun maybeShowBizOneJoin(category: DisplayCategory): Boolean {
        // Shows the join page only to a SIMPLE user who is not connected to BizOne, and at most
        // twice. With a count of 0 the page opens and the count becomes 1; with 1 it opens again
        // and the count becomes 2; from then on the category opens directly. An unloaded count
        // counts as 0 and an unknown connection counts as not connected.
        return withState(viewModel) { state ->
            val isSimpleUserType = state.zenriRa()?.userType == ZenriRa.UserType.SIMPLE
            val bizOneConnected = state.isBizOneConnected.invoke() == true
            val registrationOpenCount = state.registrationOpenCount.invoke() ?: 0
            if(isSimpleUserType && !bizOneConnected && registrationOpenCount < 2) {
                pendingAction = { categoryViewModel.openCategory(category) }
                val context = requireContext()
                webLauncher.launch(
                    IntentFactory.userawareWebview(
                        context,
                        toolbarStatus = DismissAction.GONE,
                        url = bizConfig.bizOneJoinUrl
                    )
                )
                // Incremented only on the path that launched the page, so direct openings do not
                // use up the two allowed showings.
                viewModel.increaseRegistrationOpenCount()
                return@withState true
            }
            return@withState false
        }
    }

    internal fun openWebUrl(url: String) {
        val context = requireContext()
        webLauncher.launch(IntentFactory.userawareWebview(context, toolbarStatus = DismissAction.GONE, url = url))
    }

    /**
     * True only when the URL's "page" query parameter is "b2bprofile" and the profile is
     * connected; openUrl then opens nothing. For example, "...?page=b2bprofile" with a connected
     * profile does nothing.
     */
    internal fun isB2bProfilePage(url: String)= Uri.parse(url).getQueryParameter("page") == "b2bprofile" && withState(viewModel, BizHomeState::zenriRaConnected)

    internal fun onEventBannerClick(eventBanner: EventBanner) {
        // A banner without img_link_url is ignored entirely and nothing is logged.
        val imgLinkUrl = eventBanner.img_link_url ?: return
        // shouldOpenExternal decides between the external browser and the in-app landing.
        openLandingUrl(imgLinkUrl, if(eventBanner.shouldOpenExternal()) LinkUrlType2.WEBBROWSER else LinkUrlType2.KAKAOT)
        tiaraLogger.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                "${SCREEN_NAME}_이벤트배너클릭",
                eventMetas = mapOf(
                    "id" to eventBanner.id.toString(),
                    "type" to eventBanner.order.toString()
                )
            )
        )
    }

    internal fun onEventBannerShown(eventBanner: EventBanner) {
        tiaraLogger.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                "${SCREEN_NAME}_이벤트배너노출",
                eventMetas = mapOf(
                    "id" to eventBanner.id.toString(),
                    "type" to eventBanner.order.toString()
                )
            )
        )
    }

    private fun onNudgeMessageClick(nudgeMessage: String) {
        // Opens the join screen directly, bypassing the web view and the registration counter.
        startActivity(IntentFactory.bizOneJoin(requireContext()))
        tiaraLogger.logTiara(
            AnalyticsEvent.NewTiaraEvent(
            "${SCREEN_NAME}_넛지메시지_클릭",
            eventMetas = mapOf("custom_msg" to nudgeMessage)
        ))
    }

    internal fun onCategoryClick(displayCategory: DisplayCategory) {
        // Only requests the opening; the outcome arrives later through the onAsync observer in
        // onViewCreated.
        viewModel.openBizCategory(displayCategory)
        // Ad categories log just their id. Other categories put analyticsName, or
        // displayCategoryName when that is null, into the event name, and log a null product name
        // as an empty string.
        if(displayCategory.isAdvertisement) {
            tiaraLogger.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    "${SCREEN_NAME}_카테고리_광고_클릭",
                    eventMetas = mapOf("id" to displayCategory.id.toString())
                )
            )
        } else {
            tiaraLogger.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    "${SCREEN_NAME}_카테고리_${displayCategory.analyticsName ?: displayCategory.displayCategoryName}클릭",
                    customProps = mapOf("product_name" to (displayCategory.name ?: "")),
                    eventMetas = mapOf("category" to displayCategory.code)
                )
            )
        }
    }

    internal fun resetDialog() {
        // Clears the dialog held in state, so the screen stops showing it after dismissal.
        viewModel.setDialog(ResultState.None)
    }

    internal fun onNoticeClick(notice: Notice) {
        tiaraLogger.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                "${SCREEN_NAME}_공지사항클릭",
                eventMetas = mapOf("id" to notice.id.toString())
            )
        )
        // The notice id is sent as a string both to analytics and to the notice screen.
        startActivity(IntentFactory.bizNotice(requireContext(), notice.id.toString()))
    }

    internal fun onPromotionBannerClick(promotionBanner: PromotionEventBanner) {
        // The banner's own link type chooses how the landing URL opens.
        openLandingUrl(promotionBanner.landingUrl, promotionBanner.imgLinkUrlType)
        tiaraLogger.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                "${SCREEN_NAME}_상단배너클릭",
                eventMetas = mapOf("id" to promotionBanner.id.toString())
            )
        )
    }

    internal fun onPromotionBannerShown(promotionBanner: PromotionEventBanner) {
        tiaraLogger.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                "${SCREEN_NAME}_상단배너노출",
                eventMetas = mapOf("id" to promotionBanner.id.toString())
            )
        )
    }

    private fun restartApp() {
        // Restarts the app with the business home tab selected.
        startActivity(Navigation.restart(Navigation.HomeTab.BizHome))
    }

    internal fun onZenriRaClick(zenriRa: ZenriRa) {
        // A null or empty profile URL means nothing is opened and nothing is logged.
        val profileUrl = zenriRa.profileUrl.takeUnless { it.isNullOrEmpty() } ?: return
        openUrl(profileUrl, zenriRa.shouldOpenExternal())

        tiaraLogger.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                "${SCREEN_NAME}_프로필클릭",
                eventMetas = mapOf(
                    "type" to when {
                        // Checked in order, so a SIMPLE user is logged as such whatever the
                        // status; a status that matches none of the cases logs an empty type.
                        zenriRa.userType == ZenriRa.UserType.SIMPLE -> "simpleconnected"
                        zenriRa.status == ZenriRa.ProfileStatus.CONNECTED -> "conneceted"
                        zenriRa.status == ZenriRa.ProfileStatus.BLOCKED -> "blocked"
                        else -> ""
                    }
                )
            )
        )
    }

    private fun onNudgeBannerClick(nudge: ZenriRaNudgeModel, nudgeMessage: String) {
        val nudgeUrl = nudge.nudgeUrl.takeUnless { it.isNullOrEmpty() } ?: return
        // Only the exact string "WEBBROWSER" opens the browser; any other type, including null,
        // opens in-app.
        openUrl(nudgeUrl, nudge.nudgeUrlType == "WEBBROWSER")

        tiaraLogger.logTiara(
            AnalyticsEvent.NewTiaraEvent(
            "${SCREEN_NAME}_넛지메시지_클릭",
            eventMetas = mapOf("custom_msg" to nudgeMessage)
        ))
    }

    /** Opens the nudge's link; a WEBBROWSER link type opens it in the browser. */
    internal fun openNudgeUrl(nudge: ZenriRaNudgeModel, url: String) {
        // An empty URL opens nothing.
        if (url.isEmpty()) return
        openUrl(url, nudge.nudgeUrlType == "WEBBROWSER")
    }

    /** Opens the BizOne connect page in the in-app web view. */
    internal fun onBizOneConnectClick(url: String) {
        openWebUrl(url)
    }

    /** Loads the business profile again after it failed to load. */
    internal fun onRetryProfileClick() {
        viewModel.retryProfile()
    }

    internal fun onNudgeJoinClick(nudge: ZenriRaNudgeModel) {
        // Same URL guard and link-type rule as the nudge banner, but it logs a fixed event with no
        // metadata.
        val nudgeUrl = nudge.nudgeUrl.takeUnless { it.isNullOrEmpty() } ?: return
        openUrl(nudgeUrl, nudge.nudgeUrlType == "WEBBROWSER")
        tiaraLogger.logTiara("${SCREEN_NAME}_도입하기클릭")
    }

    private fun openLandingUrl(url: String, linkUrlType: LinkUrlType2?) =
        viewLifecycleOwner.lifecycleScope.launch {
            runCatching { environment.openLanding(requireContext(), url, linkUrlType) }
                .onFailure { Timber.e(it) }
        }

    private fun openUrl(url: String, isExternal: Boolean) {
        // Uses the fragment's scope rather than the view's. The b2bprofile check reads view-model
        // state inside the coroutine, and runCatching logs any failure to open.
        lifecycleScope.launch {
            runCatching {
                if (!isB2bProfilePage(url)) environment.openUrl(requireContext(), url, isExternal)
            }.onFailure { Timber.e(it) }
        }
    }
}
