/*
 * Renders the home tab's personal info screen as a Compose view and turns each menu item tap into
 * an analytics event plus a screen launch. onCreateView first sets up the ad controller, then
 * passes the view models, phone formatter, tracker and actionFactory to MyInfoScreen, which calls
 * the factory with a MyInfoMenuItem to get that item's click handler. The fragment-scoped
 * MyInfoViewModel holds the screen's user, badge and theme data, which onViewCreated refetches
 * each time the view starts. The activity-scoped HomeViewModel supplies notice state and the
 * business profile that openZenriRa uses to pick a destination.
 */
package com.kakao.t.presentation.home.info

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import analytics2.ScreenTrackable
import analytics2.ScreenType
import app.config.ServiceKey
import app.endpoint.UrlConfig
import app.identity.DismissAction
import app.identity.IntentFactory
import app.koin4.KoinAware
import app.location5.BuildInfo
import app.navigation.EntryPoint
import app.navigation.Navigation
import notification5.NotificationHelper
import app.util.PhoneNumberFormatter
import ads.fenvovo.FenvoVoController
import base.ui.WebViewActivity
import app.biz2.ZenriRa
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.t.library.core.model.ReportLocationReferrer
import com.kakao.t.library.report_location_dialog.ReportLocationDialogFragment
import com.kakao.t.presentation.Fragment
import com.kakao.t.presentation.home.HomeViewModel
import app.home.info.MyInfoMenuItem
import app.home.info.MyInfoMenuItem.*
import app.home.info.MyInfoScreen
import app.home.info.MyInfoViewModel
import home.compose.createAndroidViewContainedRenbezaComposeView
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class MyInfoFragment : Fragment(),
    ScreenTrackable,
    KoinAware,
    MavericksView {

    /**
     * Most event names below are built as this prefix plus a suffix, e.g. a profile tap logs
     * screenName + "_프로필클릭". The GRADE, BADGE and BUSINESS_PROFILE events spell the prefix out
     * literally, so renaming this value leaves those three unchanged.
     */
    override val screenName = "홈_내정보"

    /**
     * Scoped to this fragment, so its state is created and cleared with the fragment.
     */
    internal val myInfoViewModel: MyInfoViewModel by fragmentViewModel()
    /**
     * Scoped to the host activity, so its state is shared with other fragments of that activity
     * that request HomeViewModel the same way.
     */
    internal val homeViewModel: HomeViewModel by activityViewModel()

    /**
     * The getter builds a new one-element set on every read; TIARA is the only screen type
     * reported.
     */
    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    /**
     * Koin's inject() resolves lazily, so each dependency is looked up on first access, for most
     * of them in onCreateView.
     */
    internal val phoneFormatter: PhoneNumberFormatter by inject()
    internal val remoteConfig: UrlConfig by inject()

    private val bannerViewModel: BuildInfo by inject()
    private val fenvoVoController: FenvoVoController by inject()

    internal val tracker: AnalyticsAdapter by inject()

    /**
     * 메뉴 아이템별로 다른 행동을 취하게 하는 factory.
     */
    private val actionFactory: (MyInfoMenuItem) -> () -> Unit
        get() = { menuItem: MyInfoMenuItem ->
            val context = requireContext()
            when (menuItem) {
                // actionFactory is a getter, so every read builds a new factory, and invoking it
                // calls requireContext() at once. Items must therefore be mapped while the
                // fragment is attached, and the handlers reuse that context. The when is the
                // lambda's result, so it must cover every MyInfoMenuItem entry, and a new entry
                // will not compile until a branch is added here.
                AVATAR -> {
                    {
                        tracker.logTiara(screenName + "_프로필이미지클릭")
                        startActivity(Navigation.accountEdit(context))
                    }
                }

                PROFILE -> {
                    {
                        tracker.logTiara(screenName + "_프로필클릭")
                        startActivity(Navigation.account(context))
                    }
                }

                POINT -> {
                    {
                        tracker.logTiara(screenName + "_포인트클릭")
                        startActivity(IntentFactory.tPoint(context))
                    }
                }

                // Unlike the plain string events, this one uses NewTiaraEvent and carries a "type"
                // to "click" meta entry.
                COUPON -> {
                    {
                        tracker.logTiara(AnalyticsEvent.NewTiaraEvent(
                                screenName + "_쿠폰함클릭",
                                eventMetas = mapOf("type" to "click")
                            )
                        )
                        startActivity(Navigation.coupon(context))
                    }
                }

                // GRADE and BADGE open the same loyalty screen; only the second argument ("grade"
                // or "badge") differs.
                GRADE -> {
                    {
                        tracker.logTiara("홈_내정보_등급클릭")
                        startActivity(Navigation.loyalty(context, "grade"))
                    }
                }

                BADGE -> {
                    {
                        tracker.logTiara("홈_내정보_배지클릭")
                        startActivity(Navigation.loyalty(context, "badge"))
                    }
                }

                // Opens the URL from a string resource inside the in-app WebViewActivity and logs
                // no event.
                COMPANY_INFO -> {
                    {
                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.data = getString(app.res2.StringIds.company_info_url).toUri()
                        startActivity(intent)
                    }
                }

                COMPANY_REG_INFO -> {
                    {
                        val intent = Intent(context, WebViewActivity::class.java)
                        // Same in-app web view as COMPANY_INFO, but with a fixed URL instead of a
                        // resource, and also without an event.
                        intent.data = "http://www.ftc.go.kr/bizCommPop.do?wrkr_no=1234567890".toUri()
                        startActivity(intent)
                    }
                }

                REPORT_LOCATION -> {
                    {
                        // The dialog goes on childFragmentManager, so it is tied to this
                        // fragment's lifecycle rather than the activity's. No event is logged.
                        ReportLocationDialogFragment.newInstance(ReportLocationReferrer.MY_INFO).show(childFragmentManager, "report loation")
                    }
                }

                NOTICE -> {
                    {
                        tracker.logTiara(screenName + "_공지사항클릭")
                        // The last-seen notice update on the shared home view model happens before
                        // the notice screen is launched.
                        homeViewModel.updateLastSeenNotice()
                        startActivity(IntentFactory.notice(requireContext()))
                    }
                }

                NOW_HERE -> {
                    {
                        tracker.logTiara(screenName + "_지금여기관리클릭")

                        // The launch runs in a coroutine on the fragment's lifecycleScope, so it
                        // is cancelled if the fragment is destroyed before it runs.
                        lifecycleScope.launch {
                            startActivity(
                                Navigation.nowHereManage(requireContext())
                            )
                        }
                    }
                }

                HISTORY -> {
                    {
                        tracker.logTiara(screenName + "_이용기록클릭")
                        startActivity(Navigation.history(requireContext()))
                    }
                }

                MEMBERSHIP -> {
                    {
                        // If the profile, membership or status is null, an empty string is sent.
                        // Otherwise the status name is lowercased, so a status named ABC is sent
                        // as "abc".
                        val status = withState(myInfoViewModel) { it.userProfile?.membership }
                            ?.status
                            ?.name
                            ?.lowercase() ?: ""

                        tracker.logTiara(AnalyticsEvent.TiaraEvent(
                                screenName + "_카카오T멤버스클릭",
                                mapOf("status" to status)
                            )
                        )
                        startActivity(Navigation.membership(context, ref = "T_Menu"))
                        // The members-opened flag is cleared only after the membership screen has
                        // been started.
                        myInfoViewModel.setMembersOpened(false)
                    }
                }

                PAYMENT_METHOD -> {
                    {
                        tracker.logTiara(screenName + "_결제수단관리클릭")
                        startActivity(
                            IntentFactory.paymentMethodManage(
                                requireContext(), callFrom = "myinfo"
                            )
                        )
                    }
                }

                FAMILY_ACCOUNT -> {
                    {
                        tracker.logTiara(screenName + "_가족계정관리_클릭")
                        // The never-opened flag is cleared before the family share web view, whose
                        // URL comes from UrlConfig, is started.
                        myInfoViewModel.setIsFamilyShareNeverOpened(false)
                        startActivity(
                            IntentFactory.userawareWebview(
                                context = requireContext(),
                                toolbarStatus = DismissAction.GONE,
                                url = remoteConfig.familyShareUrl
                            )
                        )
                    }
                }

                VEHICLE -> {
                    {
                        tracker.logTiara(screenName + "_차량관리클릭")
                        startActivity(Navigation.vehicle(requireContext(), "MY_INFO"))
                    }
                }

                FAVORITE_PLACE -> {
                    {
                        tracker.logTiara(screenName + "_즐겨찾는장소설정클릭")
                        startActivity(Navigation.favorites(requireContext()))
                    }
                }

                EVENT_NOTIFICATION -> {
                    {
                        tracker.logTiara(screenName + "_이벤트수신설정클릭")
                        startActivity(Navigation.pushSetup(requireContext()))
                    }
                }

                LANGUAGE -> {
                    {
                        tracker.logTiara(screenName + "_언어설정클릭")
                        startActivity(Navigation.languageSettings(requireContext()))
                    }
                }

                CUSTOMER_CENTER -> {
                    {
                        tracker.logTiara(screenName + "_고객센터_클릭")
                        // CUSTOMER_CENTER and SERVICE_INQUIRY start the same intent and differ
                        // only in the logged event name.
                        startActivity(IntentFactory.customerCenter())
                    }
                }

                SERVICE_INQUIRY -> {
                    {
                        tracker.logTiara(screenName + "_서비스문의클릭")
                        startActivity(IntentFactory.customerCenter())
                    }
                }

                FAQ -> {
                    {
                        tracker.logTiara(screenName + "_자주묻는질문클릭")
                        val uri = getString(app.res2.StringIds.faq_url).toUri()
                        // ACTION_VIEW hands the FAQ URL to whichever app handles it, whereas
                        // COMPANY_INFO stays in WebViewActivity.
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                }

                TERMS -> {
                    {
                        tracker.logTiara(screenName + "_약관및정책클릭")
                        startActivity(Navigation.terms(context))
                    }
                }

                VERSION -> {
                    {
                        tracker.logTiara(screenName + "_버전정보클릭")
                        startActivity(Navigation.versionInfo(context))
                    }
                }

                BUSINESS_PROFILE -> {
                    {
                        tracker.logTiara("홈_내정보_비즈니스정보관리_클릭")
                        openZenriRa()
                    }
                }

                QASTATION -> {
                    {
                        // No event is logged; the launch is delegated to NotificationHelper with
                        // the host activity.
                        NotificationHelper.launchActivity(requireActivity())
                    }
                }

                ID_CARD -> {
                    {
                        // No event is logged; the toolbar setting matches FAMILY_ACCOUNT, with the
                        // URL taken from UrlConfig.
                        startActivity(
                            IntentFactory.userawareWebview(
                                context = requireContext(),
                                toolbarStatus = DismissAction.GONE,
                                url = remoteConfig.idCardManageUrl
                            )
                        )
                    }
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // FenvoVo is initialised with the client for this screen before the Compose view gets
        // fenvoVoController.
        val adClient = remoteConfig.fenvoVoAdClient.getValue(ServiceKey.HOME_MY_INFORM)
        fenvoVoController.initFenvoVo(this, adClient)

        // onEvent receives the factory itself, not its result, so MyInfoScreen decides when each
        // item is mapped. generatePhoneNumber formats a phone number with its country code.
        return createAndroidViewContainedRenbezaComposeView {
            MyInfoScreen(
                settingsViewModel = myInfoViewModel,
                homeViewModel = homeViewModel,
                fenvoVoHelper = fenvoVoController,
                analyticsAdapter = tracker,
                generatePhoneNumber = { phone -> phoneFormatter.formatDisplay(phone.phone, phone.country_code) },
                buildInfo = bannerViewModel,
                onEvent = actionFactory
            )
        }
    }

    override fun onResume() {
        // Only defers to the superclass; no refresh happens here, since onViewCreated handles
        // reloading.
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs each time the view reaches STARTED and is cancelled when it drops
            // below. Returning from any screen opened above therefore calls all three fetches
            // again, in this order.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                myInfoViewModel.fetchIsAvailableNewBadge()
                myInfoViewModel.fetchCurrentTheme()
                myInfoViewModel.fetchUser()
            }
        }
    }

    /**
     * Mavericks calls invalidate on state changes, but nothing is redrawn here because
     * MyInfoScreen is handed the view models directly.
     */
    override fun invalidate() = Unit

    /**
     * 비즈니스 프로필의 상태에 따라 행동을 다르게 한다.
     *
     * 프로필이 생성된 상태라면 홈으로 이동하고,
     * 그렇지 않다면 비즈니스 프로필 화면으로 이동한다.
     */
    internal fun openZenriRa() {
        // Gives null when the profile value is unset or holds no successful result, and that null
        // status falls to the else branch below.
        val prof = homeViewModel.getZenriRa().value?.getOrNull()
        when (prof?.status) {
            // Only a CREATED profile opens the home screen on the BizHome tab.
            ZenriRa.ProfileStatus.CREATED -> {
                val intent = Navigation.home(requireContext(), tab = Navigation.HomeTab.BizHome)
                startActivity(intent)
            }

            else -> {
                // Every other status, including a missing profile, opens the ZenriRa screen with
                // MY_INFO as the entry point.
                val intent = Navigation.zenriRa(requireContext(), EntryPoint.MY_INFO)
                startActivity(intent)
            }
        }
    }
}
