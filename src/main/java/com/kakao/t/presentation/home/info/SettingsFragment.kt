/*
 * Builds the home screen's settings list from a preference XML resource, then wires each row to
 * navigation, analytics and state. onViewCreated sets up the custom rows and subscribes to
 * HomeViewModel and SettingsViewModel, whose state fills in the profile row's points, coupons,
 * theme, badge and scroll offset. It also asks SettingsViewModel to load the theme and badge
 * values. Taps on the rows go through one tree click listener installed in onStart and wrapped in
 * a debouncer, and most end in navigateTo, which moves only while this screen is the current
 * destination. The business-profile row branches on the cached ZenriRa status and may loop through
 * SettingsViewModel state and a profile activity result before starting biz connect.
 */
package com.kakao.t.presentation.home.info

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.kakao.t.app.BeagleDelegate
import com.pandulapeter.beagle.Beagle
import com.kakao.t.library.core.model.ReportLocationReferrer
import com.kakao.t.library.report_location_dialog.ReportLocationDialogFragment
import com.kakao.t.library.user.domain.repository.UserRepository
import com.kakao.t.presentation.home.HomeState
import com.kakao.t.presentation.home.HomeViewModel
import com.kakao.t.util.widget.FenvovoPreference
import com.kakao.t.util.widget.CompanyInfoPreference
import com.kakao.t.util.widget.DotNotificationPreference
import com.kakao.t.util.widget.ProfilePreference
import com.kakao.taxi.R
import ads.fenvovo.FenvoVoController
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent.NewTiaraEvent
import analytics2.logTiara
import app.biz2.ZenriRa
import app.biz2.ZenriRa.ProfileStatus
import app.endpoint.UrlConfig
import app.config.ServiceKey
import app.identity.IntentFactory
import app.navigation.EntryPoint
import app.navigation.Navigation
import app.navigation.ProfileContract
import app.ui.ToastUtil
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

class SettingsFragment : PreferenceFragmentCompat(), KoinComponent, MavericksView {

    companion object {
        /**
         * Maps preference keys to analytics events for logTiaraForKey. Keys absent here, such as
         * beagle, report location, business profile or company info, log nothing through it. The
         * coupon entry carries an extra type property, matching the event sent from the profile
         * row's coupon callback.
         */
        private val tiaraEvents: Map<String, NewTiaraEvent> = mapOf(
            "avatar" to tiaraEvent("홈_내정보_프로필이미지클릭"),
            "profile" to tiaraEvent("홈_내정보_프로필클릭"),
            "history" to tiaraEvent("홈_내정보_이용기록클릭"),
            "notice" to tiaraEvent("홈_내정보_공지사항클릭"),
            "payment method" to tiaraEvent("홈_내정보_결제수단관리클릭"),
            "tpoint" to tiaraEvent("홈_내정보_포인트클릭"),
            "coupon" to NewTiaraEvent(
                "홈_내정보_쿠폰함클릭",
                customProps = mapOf("type" to "click")
            ),
            "faq" to tiaraEvent("홈_내정보_자주묻는질문클릭"),
            "vehicle" to tiaraEvent("홈_내정보_차량관리클릭"),
            "favorite place" to tiaraEvent("홈_내정보_즐겨찾는장소설정클릭"),

            "kakao mini" to tiaraEvent("홈_내정보_카카오미니설정클릭"),
            "event notification" to tiaraEvent("홈_내정보_이벤트수신설정클릭"),
            "language" to tiaraEvent("홈_내정보_언어설정클릭"),

            "customer center" to tiaraEvent("홈_내정보_서비스문의클릭"),
            "terms" to tiaraEvent("홈_내정보_약관및정책클릭"),
            "version" to tiaraEvent("홈_내정보_버전정보클릭")
        )

        private fun tiaraEvent(action: String): NewTiaraEvent {
            return NewTiaraEvent(action)
        }
    }

    private val tiaraLogger by inject<AnalyticsAdapter>()
    private val fenvoVoConfig by inject<UrlConfig>()

    private val fenvovoHelper by inject<FenvoVoController>()

    private val homeViewModel: HomeViewModel by activityViewModel()
    private val settingsViewModel: SettingsViewModel by activityViewModel()

    /**
     * Holds the last status loaded by getZenriRa. A failed load resets it to null, and
     * onZenriRaClick treats null as GUEST.
     */
    private var zenriRa: ZenriRa? = null

    /**
     * Feeds the list's scroll offset into SettingsViewModel, which hands it back to the profile
     * row through listViewVerticalScrollOffset.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            settingsViewModel.setListViewVerticalScrollOffset(recyclerView.computeVerticalScrollOffset())
        }
    }

    /**
     * Starts at Long.MIN_VALUE so the first click always passes the 300 ms check, because
     * MIN_VALUE plus 300 stays far below any real clock time.
     */
    private var lastClickTime = Long.MIN_VALUE

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val screen = preferenceManager.createPreferenceScreen(requireActivity())
        // addPreferencesFromResource merges into the current screen, so an empty screen is created
        // and assigned first, and the XML rows then land in it.
        preferenceScreen = screen
        addPreferencesFromResource(R.xml.home_home_info)
        // 디버그 페이지
        if (BeagleDelegate.useBeagle) {
            // The debug row is added only when BeagleDelegate.useBeagle holds. Its key beagle is
            // matched in preferenceClickListener to open Beagle.
            val preference = Preference(screen.context)
            preference.key = "beagle"
            preference.title = "디버그 기능"
            preference.layoutResource = R.layout.home_home_info_preference
            screen.addPreference(preference)
        }
    }

    private fun initView() {
        setDivider(null)

        listView.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            addOnScrollListener(scrollListener)
        }

        findPreference<Preference>("version")?.apply {
            summary = "6.4.0"
        }

        // Profile row callbacks bypass preferenceClickListener and its debouncer, so each logs and
        // navigates on its own. Avatar and profile taps both open my-info and differ only by the
        // edit argument.
        findPreference<ProfilePreference>("profile")?.let {
            it.onAvatarInfoClick = {
                logTiaraForKey(key = "avatar")
                navigateTo(SettingsDirections.showMyInfo("edit"))
            }
            it.onMyProfileInfoClick = {
                logTiaraForKey(key = "profile")
                navigateTo(SettingsDirections.showMyInfo(null))
            }
            it.onPointClick = {
                navigateTo(SettingsDirections.showTPoint(null))
                tiaraLogger.logTiara("홈_내정보_포인트클릭")
            }
            it.onCouponClick = {
                navigateTo(SettingsDirections.showCoupons(null))
                tiaraLogger.logTiara(NewTiaraEvent("홈_내정보_쿠폰함클릭", customProps = mapOf("type" to "click"))
                )
            }

            it.onGradeClick = {
                tiaraLogger.logTiara("홈_내정보_등급클릭")
                navigateTo(SettingsDirections.showLoyalty("grade"))
            }
            it.onBadgeClick = {
                tiaraLogger.logTiara("홈_내정보_배지클릭")
                navigateTo(SettingsDirections.showLoyalty("badge"))
            }
        }

        findPreference<CompanyInfoPreference>("company info")?.let {
            it.setCompanyInfoClickListener {
                navigateTo(SettingsDirections.showCompanyInfo())
            }
            it.setCompanyRegistInfoClickListener {
                navigateTo(SettingsDirections.showCompanyRegistInfo())
            }
        }

        // The helper is initialised with the client for HOME_MY_INFORM and handed to the ad row
        // before onResume calls loadAd on it.
        findPreference<FenvovoPreference>("ad")?.let { fenvovoPref ->
            fenvovoHelper.initFenvoVo(
                this@SettingsFragment,
                fenvoVoConfig.fenvoVoAdClient.getValue(ServiceKey.HOME_MY_INFORM)
            )
            fenvovoPref.setFenvovoHelper(fenvovoHelper)
        }
    }

    private fun observeState() {
        with(homeViewModel) {
            onEach(HomeState::hasNewNotice) { available ->
                findPreference<DotNotificationPreference>("notice")?.showDotNotification = available
            }
            // Observed with viewLifecycleOwner, so the subscription ends with the view rather than
            // the fragment.
            userRepository.user().asLiveData().observe(viewLifecycleOwner) { me ->
                findPreference<ProfilePreference>("profile")?.user = me
            }

            tabReselectedEvent().observe(viewLifecycleOwner) {
                if (it) listView.smoothScrollToPosition(0)
            }

            // Caches the status for onZenriRaClick; on failure it is cleared rather than kept
            // stale.
            getZenriRa().observe(viewLifecycleOwner) { result ->
                result.onSuccess { zenriRa = it }
                result.onFailure { zenriRa = null }
            }

            // uniqueOnly with a fixed id makes Mavericks deliver a given value once for that
            // subscription, so re-creating the view does not replay it.
            onEach(
                HomeState::tPointAmount,
                uniqueOnly("t_point_changed"),
            ) { point ->
                findPreference<ProfilePreference>("profile")?.tPoints = point
            }

            // onAsync calls back only when couponCountAsync is Success. Loading and failure leave
            // the row's coupon count unchanged.
            onAsync(
                HomeState::couponCountAsync,
                uniqueOnly("coupon_count"),
            ) { couponCount ->
                findPreference<ProfilePreference>("profile")?.coupons = couponCount
            }
        }

        with(settingsViewModel) {
            onEach(
                SettingsState::listViewVerticalScrollOffset,
            ) { offset ->
                findPreference<ProfilePreference>("profile")?.scrollOffset = offset
            }

            onAsync(
                SettingsState::currentTheme,
            ) { currentTheme ->
                findPreference<ProfilePreference>("profile")?.profileThemeImageRes =
                    currentTheme.badgeThemeRes.profileThemeImageRes
            }

            onAsync(
                SettingsState::isAvailableNewBadge,
            ) { isAvailableNewBadge ->
                findPreference<ProfilePreference>("profile")?.isAvailableNewBadge =
                    isAvailableNewBadge
            }

            // Receives the outcome of confirmBizAgreement. True sends the user to the profile
            // screen for the Bizboard destination first, while false goes straight to biz connect.
            // uniqueOnly keeps a re-created view from relaunching either screen for the same
            // value.
            onAsync(
                SettingsState::needZenriRaAgreementOrConnect,
                uniqueOnly("need_biz_profile_agreement_or_connect")
            ) {
                if (it) {
                    profileResultLauncher.launch(
                        ProfileContract.Input(ProfileContract.Input.Destination.Bizboard("BUSINESS"))
                    )
                } else {
                    startBizConnect()
                }
            }
        }
    }

    /**
     * Registered as a property initialiser, so it exists before the fragment is created, as the
     * activity result API requires. Only a Success result continues to biz connect; anything else
     * ends the flow.
     */
    private val profileResultLauncher = registerForActivityResult(ProfileContract()) { result ->
        if (result is ProfileContract.Result.Success) {
            startBizConnect()
        }
    }

    override fun invalidate() {
        // needed to implement MvRx
    }

    override fun onResume() {
        super.onResume()
        loadFenvovoAd()
    }

    // Swallows clicks that arrive within 300 ms of the last handled one.
    private val clickDebouncer: ((Preference) -> Boolean) -> ((Preference) -> Boolean) = { clickListener ->
        { preference ->
            val now = System.currentTimeMillis()
            // Example: a click at 1000 ms sets lastClickTime, a second at 1200 ms is swallowed,
            // and one at 1300 ms passes. A swallowed click returns true so nothing else handles
            // it, and it does not move lastClickTime.
            if (now < (lastClickTime + 300)) {
                true
            } else {
                lastClickTime = now
                clickListener(preference)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Installed on each start. Both lambdas are properties built at construction, so they are
        // ready here even though preferenceClickListener is declared later.
        preferenceManager.setOnPreferenceTreeClickListener(clickDebouncer(preferenceClickListener))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        observeState()
        // The subscriptions made in observeState receive the theme and badge values that this call
        // asks SettingsViewModel to compute.
        applySettingsState()
    }

    override fun onDestroyView() {
        // Removes the listener added in initView while listView still exists, before super tears
        // the view down.
        listView.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    private fun applySettingsState() {
        with(settingsViewModel) {
            setCurrentTheme()
            setIsAvailableNewBadge()
        }
    }

    private fun loadFenvovoAd() {
        // Called from onResume, so the ad row reloads each time the screen returns to the
        // foreground. If the XML has no ad row, nothing happens.
        findPreference<FenvovoPreference>("ad")?.loadAd()
    }

    private fun logTiaraForKey(key: String) {
        tiaraEvents[key]?.let { tiaraLogger.logTiara(it) }
    }

    private fun navigateTo(directions: NavDirections?) {
        directions?.let { safeDirections ->
            val navController = findNavController()
            // Navigates only while this screen is the current destination. A second tap arriving
            // after the first has already navigated away is dropped instead of running an action
            // from the wrong destination. Null directions do nothing.
            if (navController.currentDestination?.id == R.id.info) {
                navController.navigate(safeDirections)
            }
        }
    }

    /**
     * Logs the key's mapped event first, then routes by key; unknown keys only log. It always
     * returns true, marking the click handled so the preference library does no default handling.
     */
    private val preferenceClickListener = { pref: Preference ->
        val key = pref.key
        logTiaraForKey(key = key)

        when (key) {
            "version" ->
                navigateTo(SettingsDirections.showVersion())
            "beagle" -> Beagle.show()
            "history" ->
                navigateTo(SettingsDirections.showHistory())
            "coupon" -> {
                navigateTo(SettingsDirections.showCoupons(null))
            }
            "payment method" ->
                navigateTo(SettingsDirections.showPaymentMethods())
            "favorite place" ->
                navigateTo(SettingsDirections.showFavoritePlaces())
            "vehicle" ->
                navigateTo(
                    SettingsDirections.showVehicles(
                        EntryPoint.MY_INFO.name
                    )
                )
            "language" -> navigateTo(SettingsDirections.showLanguageSettings())
            "event notification" ->
                navigateTo(SettingsDirections.showEventSettings())
            "notice" -> {
                // Marks notices as seen before leaving, so hasNewNotice can clear the dot on the
                // notice row.
                homeViewModel.updateLastSeenNotice()
                navigateTo(SettingsDirections.showNotices())
            }
            "customer center" -> {
                startActivity(IntentFactory.customerCenter())
            }
            "terms" ->
                navigateTo(SettingsDirections.showTerms())
            "faq" ->
                navigateTo(SettingsDirections.showFaq())
            "report location" ->
                ReportLocationDialogFragment.newInstance(ReportLocationReferrer.MY_INFO)
                    .show(childFragmentManager, "report loation")

            "business profile" -> {
                // business profile has no entry in tiaraEvents, so it logs its own event here.
                onZenriRaClick()
                tiaraLogger.logTiara("홈_내정보_비즈니스정보관리_클릭")
            }
        }

        true
    }

    private fun startBizConnect() {
        startActivity(Navigation.bizConnect(requireContext()))
    }

    private fun onZenriRaClick() {
        // A missing ZenriRa counts as GUEST, so the user gets a guide toast and is sent to the biz
        // home tab. CREATED needs the agreement check. Every other status opens the ZenriRa screen
        // with MY_INFO as the entry point.
        when (zenriRa?.status ?: ProfileStatus.GUEST) {
            ProfileStatus.GUEST -> {
                ToastUtil.toast(
                    R.string.biz_register_in_biz_tab_guide
                )
                startActivity(
                    Navigation.home(
                        requireContext(),
                        Navigation.HomeTab.BizHome
                    )
                )
            }

            ProfileStatus.CREATED -> {
                // Runs in lifecycleScope, so it is cancelled if the fragment is destroyed. Its
                // outcome comes back through needZenriRaAgreementOrConnect.
                lifecycleScope.launch { settingsViewModel.confirmBizAgreement() }
            }

            else -> startActivity(getZenriRaIntent())
        }
    }

    private fun getZenriRaIntent(): Intent {
        return Navigation.zenriRa(requireContext(), EntryPoint.MY_INFO)
    }
}
