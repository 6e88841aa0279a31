/*
 * Shows a settings screen from a preference XML resource and sends each preference tap through a
 * click throttle into a handler that logs analytics and navigates by preference key. Live values
 * come from a HomeViewModel shared with the host activity: the point balance, the notice dot, the
 * user profile and scroll-to-top requests update preferences through observers bound to the view
 * lifecycle. onViewCreated sets up the preferences and the ad preference, onStart installs the
 * tree click listener, and onResume refreshes the point balance and loads the ad.
 */
package com.kakao.t.presentation.view.activity.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import ads.fenvovo.FenvoVoController
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.AnalyticsEvent.TiaraEvent
import analytics2.logTiara
import app.config.ServerUrls
import app.config.ServiceKey
import app.koin.KoinManager
import app.ui.util.format
import app.ui.util.formatMoney
import app.ui.util.toast
import com.kakao.t.home.viewmodel.HomeViewModel
import com.kakao.t.library.user.domain.repository.UserRepository
import com.kakao.t.presentation.view.PreferenceFragment
import com.kakao.t.presentation.view.widget.ProfilePreference
import com.kakao.t.util.widget.CompanyInfoPreference
import com.kakao.t.util.widget.DotNotificationPreference
import com.kakao.t.util.widget.FenvovoPreference
import com.kakao.taxi.R
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

class SettingsFragment : PreferenceFragment() {

    private val analyticsAdapter: AnalyticsAdapter by lazy { KoinManager.koin.get<AnalyticsAdapter>() }

    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    /**
     * Passed to activityViewModels below, so the HomeViewModel is scoped to the host activity and
     * shared with anything else that asks that activity for it.
     */
    private val viewModelFactory = HomeViewModel.Factory()

    // Resolved lazily from the root Koin scope
    private val fenvoVoClient: ServerUrls by KoinManager.koin.scopeRegistry.rootScope.let { scope ->
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<ServerUrls>(ServerUrls::class, null, null) }
    }

    /**
     * Fetched from the same root scope as fenvoVoClient and created on first use, which is in
     * onViewCreated when an "ad" preference exists.
     */
    private val fenvoVoHelper: FenvoVoController by KoinManager.koin.scopeRegistry.rootScope.let { scope ->
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<FenvoVoController>(FenvoVoController::class, null, null) }
    }

    private val viewModel: HomeViewModel by activityViewModels { viewModelFactory }

    /**
     * Starting at Long.MIN_VALUE makes the first click pass, since MIN_VALUE + 300 does not
     * overflow and stays far below any real clock time.
     */
    private var lastClickTime: Long = Long.MIN_VALUE

    // Ignores clicks that arrive within 300 ms of the previous one
    private val throttledListenerFactory: ((Preference) -> Boolean) -> (Preference) -> Boolean =
        { targetListener ->
            { preference ->
                val clickTime = System.currentTimeMillis()
                // Only accepted clicks update lastClickTime, so the window counts from the last
                // click that got through: with lastClickTime 1000, a click at 1250 is dropped and
                // one at 1300 passes. A dropped click returns true, so it is still reported as
                // handled.
                if (clickTime < lastClickTime + 300) {
                    true
                } else {
                    lastClickTime = clickTime
                    targetListener(preference)
                }
            }
        }

    /**
     * Returns true for every key, so the preference framework takes no further action on any tap,
     * including keys that map to no destination.
     */
    private val itemClickListener: (Preference) -> Boolean = { preference ->
        val key = preference.key
        logMenuClick(key)
        val directions = when (key) {
            "profile" -> SettingsNavDirections.showMyInfo()
            "history" -> SettingsNavDirections.showHistory()
            "vehicle" -> SettingsNavDirections.showVehicles(UserRepository.LastVehicleSource.MY_INFO.name)
            "notice" -> {
                // The last-seen notice state is updated before navigating, so it is already
                // recorded when the notices screen opens.
                viewModel.updateLastSeenNotice()
                SettingsNavDirections.showNotices()
            }
            "event notification" -> SettingsNavDirections.showEventSettings()
            "payment method" -> SettingsNavDirections.showPaymentMethods()
            "point" -> SettingsNavDirections.showPointManagement()
            "tpoint" -> SettingsNavDirections.showTPoint(null)
            "coupon" -> SettingsNavDirections.showCoupons(null)
            "favorite place" -> SettingsNavDirections.showFavoritePlaces()
            "kakao mini" -> SettingsNavDirections.showKakaoMiniSettings()
            "language" -> SettingsNavDirections.showLanguageSettings()
            "customer center" -> SettingsNavDirections.showCustomerCenter()
            "terms" -> SettingsNavDirections.showTerms()
            "version" -> SettingsNavDirections.showVersion()
            else -> null
        }
        if (directions != null) {
            val navController = findNavController()
            // Navigation only happens while the settings destination is current, so a second tap
            // that arrives after the first navigation has started does not push another screen.
            if (navController.currentDestination?.id == R.id.info) {
                navController.navigate(directions)
            }
        }
        true
    }

    /**
     * Sends up to two events for a key: the TiaraEvent from analyticsEvents and an Action carrying
     * the label from menuLabels. "tpoint" and "coupon" have no label, so they log only the first,
     * and keys in neither map log nothing.
     */
    private fun logMenuClick(key: String) {
        analyticsEvents[key]?.let { analyticsAdapter.logTiara(it) }
        menuLabels[key]?.let { label ->
            analyticsAdapter.log(
                AnalyticsEvent.Action(
                    "공통_내정보",
                    mapOf("메뉴접속" to label)
                )
            )
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.home_home_info, rootKey)
    }

    override fun onResume() {
        super.onResume()
        viewModel.fetchPoint()
        loadAd()
    }

    override fun onStart() {
        super.onStart()
        // Reinstalled on every start, wrapping itemClickListener in the throttle so taps on any
        // preference in the tree pass the 300 ms check first.
        preferenceManager.setOnPreferenceTreeClickListener(
            throttledListenerFactory(itemClickListener)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDivider(null)
        listView.overScrollMode = View.OVER_SCROLL_NEVER

        findPreference<Preference>("version")?.let {
            it.summary = "4.2.18"
        }

        // This is the first viewModel access; the activityViewModels factory builds the view
        // model from the home Koin container.
        viewModel.pointChanged().observe(viewLifecycleOwner) { money ->
            findPreference<Preference>("point")?.let {
                // Fills the "fee" placeholder of the balance string with the formatted amount each
                // time the point value changes.
                it.summary = R.string.home_point_balance_amount.format(requireContext(), "fee" to money.formatMoney())
            }
        }

        viewModel.noticeAvailable().observe(viewLifecycleOwner) { show ->
            findPreference<DotNotificationPreference>("notice")?.showDotNotification = show
        }

        viewModel.userChanged().observe(viewLifecycleOwner) { user ->
            findPreference<ProfilePreference>("profile")?.setUser(user)
        }

        viewModel.scrollToTop().observe(viewLifecycleOwner) {
            // Only a true value scrolls; false emissions are ignored.
            if (it) listView.smoothScrollToPosition(0)
        }

        val profilePreference: ProfilePreference? = findPreference("profile")

        profilePreference?.apply{
            // Avatar taps bypass the tree click listener and the throttle, so logging happens here
            // directly with the "avatar" key, followed by a toast.
            setAvatarInfoClickListener {
                logMenuClick("avatar")
                requireContext().toast(R.string.home_info_profile_image_privacy_info)
            }
        }

        findPreference<CompanyInfoPreference>("company info")?.apply {
            setCompanyInfoClickListener {
                // These clicks navigate directly, with no throttle, no destination check and no
                // analytics, unlike the taps handled by itemClickListener.
                findNavController().navigate(SettingsNavDirections.showCompanyInfo())
            }
            setCompanyRegistInfoClickListener {
                findNavController().navigate(SettingsNavDirections.showCompanyRegistInfo())
            }
        }

        findPreference<FenvovoPreference>("ad")?.apply {
            // Runs in onViewCreated, which comes before onResume, so the controller is set up
            // before loadAd first asks the preference to load.
            fenvoVoHelper.initFenvoVo(this@SettingsFragment, fenvoVoClient.fenvoVoAdClient.getValue(ServiceKey.HOME_MY_INFORM))
            setFenvovoHelper(fenvoVoHelper)
        }
    }

    private fun loadAd() {
        findPreference<FenvovoPreference>("ad")?.loadAd()
    }

    companion object {
        private fun createEvent(name: String): TiaraEvent {
            return TiaraEvent(name)
        }

        private val analyticsEvents = mapOf(
            "avatar" to createEvent("홈_내정보_프로필이미지클릭"),
            "profile" to createEvent("홈_내정보_프로필클릭"),
            "history" to createEvent("홈_내정보_이용기록클릭"),
            "notice" to createEvent("홈_내정보_공지사항클릭"),
            "payment method" to createEvent("홈_내정보_결제수단관리클릭"),
            "tpoint" to createEvent("홈_내정보_포인트클릭"),
            "coupon" to TiaraEvent("홈_내정보_쿠폰함클릭", parameters = mapOf("type" to "click")),
            "vehicle" to createEvent("홈_내정보_차량관리클릭"),
            "point" to createEvent("홈_내정보_보증금클릭"),
            "favorite place" to createEvent("홈_내정보_즐겨찾는장소설정클릭"),
            "kakao mini" to createEvent("홈_내정보_카카오미니설정클릭"),
            "event notification" to createEvent("홈_내정보_이벤트수신설정클릭"),
            "language" to createEvent("홈_내정보_언어설정클릭"),
            "customer center" to createEvent("홈_내정보_서비스문의클릭"),
            "terms" to createEvent("홈_내정보_약관및정책클릭"),
            "version" to createEvent("홈_내정보_버전정보클릭")
        )

        /**
         * Keys match analyticsEvents except for "tpoint" and "coupon", which have no label here.
         */
        private val menuLabels = mapOf(
            "avatar" to "프로필이미지",
            "profile" to "프로필",
            "history" to "이용기록",
            "notice" to "공지사항",
            "payment method" to "결제수단관리",
            "vehicle" to "차량관리",
            "point" to "보증금",
            "favorite place" to "즐겨찾는장소설정",
            "kakao mini" to "카카오미니설정",
            "event notification" to "이벤트수신설정",
            "language" to "언어설정",
            "customer center" to "서비스문의",
            "terms" to "약관및정책",
            "version" to "버전정보"
        )
    }
}
