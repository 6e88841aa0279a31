/*
 * Hosts the navigation home screen as the view half of a presenter pair: NaviSettingsStore is
 * attached in onCreate, drives the UI through the MainView overrides, and is detached in
 * onDestroy. User taps flow from throttled click streams into presenter calls or into
 * activity-result launchers, whose results come back to the presenter as destination, waypoint or
 * place. In biz mode the screen also opens a group selector dialog, whose fragment result decides
 * whether the screen stays open and which group label the toolbar shows. initView must run before
 * setRouteInfoText or onDestroy, because both use the lateinit timeLayoutListener it creates.
 */
package com.kakao.navi.presentation.screen.main

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable as PageViewTrackable
import analytics2.ScreenType
import analytics2.AnalyticsEvent
import analytics2.logTiara
import api.subscribeApi
import base.ui.BaseActivity
import app.biz.convert.BizService as BizRepository
import app.groupselect.GroupSelectorArg
import com.kakao.navi.NaviPlugin
import com.kakao.navi.data.remote.model.Route
import com.kakao.navi.model.LocationItem
import com.kakao.navi.model.Transaction
import com.kakao.navi.presentation.screen.naviguide.NaviGuideActivity
import com.kakao.t.library.biz.dialog.BizGroupSelectorDialogFragment
import com.kakao.t.library.biz.dialog.SubmitResult as Result
import com.kakao.t.library.core.model.SearchCategory
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.locationsearch.model.LocationTarget
import com.kakao.t.library.locationsearch.model.Pointable
import com.squareup.picasso.Picasso
import app.ui.util.applyHighlight
import app.ui.util.dismissSafely
import app.ui.util.format
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.ui.util.toDistanceString
import app.ui.util.toast
import com.kakao.navi.databinding.ActivityMainBinding
import com.kakao.navi.deeplink.NaviDeepLinkHandler
import com.kakao.taxi.R
import com.kakao.navi.di.koin.NaviKoinComponent as KoinAware
import app.dialog.standardDialog
import app.rx.dialog
import app.rx.throttleSec
import com.squareup.picasso.Callback
import app.listdialog.ListSelectDialog
import app.listdialog.ListItem as SelectItem
import timber.log.Timber
import com.kakao.navi.util.BizTransactionDialogs
import com.kakao.navi.util.NaviTiaraEvents
import com.kakao.navi.util.showErrorDialog
import com.kakao.navi.util.setProfileLogo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.home.promotion.Promotion
import promotion.intent.generateTargetIntent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding3.view.clicks
import app.navigation.DestinationSearchContract
import app.navigation.DestinationSearchContract.DestinationSearchRequest
import app.navigation.GetContentContract
import app.navigation.CategorySearchContract
import kotlinx.coroutines.rx2.rxSingle
import java.io.IOException

class MainActivity : BaseActivity(), PageViewTrackable, MainView, KoinAware {
    override val screenName: String = "내비_홈"

    /**
     * The page-view metadata reports "y" or "n" under key "id", from the lazily cached package
     * check below.
     */
    override val pageViewMeta: Map<String, String> get() {
        return mapOf("id" to if (hasNaviPackage) "y" else "n")
    }

    // true when one of the external navigation apps is installed
    private val hasNaviPackage by lazy {
        // getPackageInfo throws when a package is absent, so a failed first lookup falls through
        // to the second; only when both throw does getOrDefault yield false.
        runCatching { packageManager.getPackageInfo("com.locnall.KimGiSa", 0) }
            .recoverCatching { packageManager.getPackageInfo("com.lguplus.navi", 0) }
            .map { true }
            .getOrDefault(false)
    }

    private val progressDialog: Dialog by lazy {
        progressDialog(this)
    }

    /**
     * Bound at construction to this activity; it supplies the next recommended category and the
     * text resource for a category.
     */
    private val locationBinding = NaviPlugin.pluginContext.locationApi.bind(this)

    /**
     * Used as the presenter: onAttach in onCreate and onDetach in onDestroy bracket every call the
     * activity makes on it.
     */
    internal val presenter by inject<NaviSettingsStore>()

    internal val bizTooltipViewModel by viewModel<MainViewModel>()

    private val profileApi by inject<BizRepository>()

    /**
     * Read lazily because the intent is not available while the activity is being constructed; a
     * missing extra means non-biz mode.
     */
    internal val isBizMode by lazy { intent.getBooleanExtra("extra_biz_home", false) }

    private val picasso by inject<Picasso>()

    private val tiaraTracker by inject<AnalyticsAdapter>()

    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    /**
     * Set by updateRecommandCategory, which refresh calls from onCreate, so it is initialised
     * before the suggest-location click can read it.
     */
    internal lateinit var recommandCategory: SearchCategory

    /**
     * Created in initView and attached to tvTime; setRouteInfoText feeds it, and onDestroy removes
     * it, so both require initView to have run first.
     */
    private lateinit var timeLayoutListener: TimeLayoutListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both request keys are registered before any selector is shown, so whichever key the
        // dialog answers with reaches onBizGroupResult, scoped to this activity's lifecycle.
        supportFragmentManager.setFragmentResultListener("biz_group_change", this) { requestKey, result ->
            onBizGroupResult(requestKey, result)
        }
        supportFragmentManager.setFragmentResultListener("biz_group_auto", this) { requestKey, result ->
            onBizGroupResult(requestKey, result)
        }

        // The content view is set before presenter.onAttach so any view callback made from there
        // finds the inflated binding.
        setContentView(binding.root)
        presenter.onAttach(this)

        // A deep-link route extra is applied immediately; setRoute resolves the destination
        // asynchronously.
        intent.getParcelableExtra<NaviDeepLinkHandler.Route>("extra_route")?.apply {
            setRoute(endLocation, useHipass, guideOption)
        }
        // -1 is the absent marker for the category extra, so only a real id opens the vertical
        // popup.
        intent.getIntExtra("extra_category_id", -1).takeIf { it != -1 }?.also {
            NaviPlugin.pluginContext.categoryApi.showVerticalPopup(this, it)
        }

        // The tooltip text differs by mode, but visibility follows only the LiveData value.
        bizTooltipViewModel.isShowBizTooltipLiveData.observe(this) { isShow ->
            if (isShow) {
                binding.bizTooltip.root.visibility = View.VISIBLE
                if (isBizMode) binding.bizTooltip.textTooltip.text =
                    getString(R.string.navi_main_biz_tooltip_message_in_bizmode)
                else binding.bizTooltip.textTooltip.text =
                    getString(R.string.navi_main_biz_tooltip_message_not_in_bizmode)
            } else {
                binding.bizTooltip.root.visibility = View.GONE
            }
        }
        // In biz mode the selector opens automatically under "biz_group_auto"; dismissing it
        // without a choice finishes the activity (see onBizGroupResult).
        if (isBizMode) {
            presenter.checkBizAgreement()
            presenter.checkResumableTransaction()
            showBizGroupSelector("biz_group_auto", hashMapOf("name" to "auto"))
        }

        refresh()
    }

    private fun fetchRecentPointables() {
        presenter.fetchRecentPointablesIfNeeded()
    }

    /**
     * Failure or cancel matters only for the auto key, where it closes the screen; on
     * "biz_group_change" a non-success result leaves the previous group as it was.
     */
    private fun onBizGroupResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            "biz_group_change",
            "biz_group_auto",
            -> {
                BizGroupSelectorDialogFragment.parseResultBundle(result).let {
                    if (it !is Result.Success) {
                        if (requestKey == "biz_group_auto") {
                            finish()
                        }
                    } else if (it is Result.Success) {
                        val group = it.group
                        // Selected reasons are flattened for the presenter, e.g. ["A", "B"]
                        // becomes "A,B".
                        val selectedReason = it.useReason.joinToString(",")

                        presenter.setBizGroup(group, selectedReason)
                        // The safe calls skip the label update when the menu or its action view is
                        // not there yet; the !! lookups throw if the action view layout lacks the
                        // text or arrow view.
                        binding.toolbar.menu.findItem(R.id.button_set_biz_profile)?.actionView?.run {
                            findViewById<TextView>(R.id.text)!!.run {
                                text = group.name
                                visibility = View.VISIBLE
                            }
                            findViewById<View>(R.id.arrow)!!.apply { visibility = View.VISIBLE }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only biz mode inflates the biz menu and wires its action view; in the other branch the safe
     * calls leave the menu unchanged when it has no profile item.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (isBizMode) {
            menuInflater.inflate(R.menu.main_menu_biz, menu)
            val actionView = menu.findItem(R.id.button_set_biz_profile)?.actionView
            actionView?.run {
                // Tapping the profile action hides the tooltip for good in this mode and reopens
                // the selector under the change key, so a cancel there keeps the screen open.
                clicks().throttleSec(500L).subscribe {
                    bizTooltipViewModel.setIsShowBizToolTipFalse(isBizMode)
                    showBizGroupSelector(
                        "biz_group_change",
                        hashMapOf("name" to "selected"),
                    )
                }

                val icon = findViewById<ImageView>(R.id.icon)!!
                // The profile fetch runs off the menu setup; its result only sets the logo, and
                // nothing happens in the UI on failure.
                rxSingle { profileApi.getProfile("NAVI") }.subscribeApi {
                    success {
                        icon.setProfileLogo(it)
                    }
                }.bind()
            }
            // Asks the view model whether to show the tooltip; the observer registered in onCreate
            // reacts to the answer.
            bizTooltipViewModel.requestIsShowBizTooltip(isBizMode)
        } else {
            // Outside biz mode the profile fetch is used only as a signal: on success the profile
            // item, if present, is disabled and labelled as unavailable.
            rxSingle { profileApi.getProfile("NAVI") }.subscribeApi {
                success {
                    menu.findItem(R.id.button_set_biz_profile)?.run {
                        val vg = actionView as? ViewGroup
                        val menuText = vg?.findViewById<TextView>(R.id.text)

                        vg?.isEnabled = false
                        menuText?.isEnabled = false
                        menuText?.text = getString(R.string.base_biz_onboard_unable)
                    }
                }
            }.bind()
        }
        return true
    }

    private fun onNavigationClick(view: View) {
        // The navigation SDK is released before finishing; onBackPressed does the same for the
        // back key.
        NaviPlugin.instance.releaseNaviSDK()
        finish()
    }

    override fun initView(useHipass: Boolean) {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            onNavigationClick(it)
        }
        binding.main.let { main ->

            main.btnNaviButton.run {
                // Analytics fire before the presenter call: a generic start event, then a biz-on
                // or no-biz event chosen by the raw intent extra.
                clicks().throttleSec(500L).subscribe {
                    NaviTiaraEvents.naviTiaraEventHomeStartNavi()
                    if (intent.getBooleanExtra("extra_biz_home", false))
                        NaviTiaraEvents.naviTiaraEventHomeStartNaviBizOn()
                    else
                        NaviTiaraEvents.naviTiaraEventHomeStartNaviNoBiz()

                    presenter.onNaviStartBtnClicked()
                }
            }

            main.mainLocationSet.let { mainLocationSet ->
                mainLocationSet.tvEndLocation.run {
                    clicks().throttleSec(500L).subscribe {
                        // Destination and waypoint searches share createSearchRequest and differ
                        // only in target, which selects the SearchTarget and the launcher that
                        // receives the result.
                        destinationLauncher.launch(createSearchRequest(target = LocationTarget.DESTINATION))
                    }
                }

                mainLocationSet.btnAddViaLocation.run {
                    clicks().throttleSec(500L).subscribe {
                        waypointLauncher.launch(createSearchRequest(target = LocationTarget.STOP))
                    }
                }

                mainLocationSet.btnDelViaLocation.run {
                    clicks().throttleSec(500L).subscribe {
                        presenter.onDelWaypointBtnClicked()
                    }
                }

                mainLocationSet.btnVoiceSearch.run {
                    clicks().throttleSec(500L).subscribe {
                        // Voice search returns plain text; onAddressResult turns it into a
                        // destination search prefilled with that text.
                        voiceSearchLauncher.launch(Unit)
                    }
                }

                mainLocationSet.tvViaLocation.run {
                    clicks().throttleSec(500L).subscribe {
                        waypointLauncher.launch(createSearchRequest(target = LocationTarget.STOP))
                    }
                }

                // The listener reacts to tvTime layout changes to place the time and fee texts,
                // including the overflow fee view.
                timeLayoutListener = TimeLayoutListener(
                    mainLocationSet.tvTime,
                    mainLocationSet.tvFee,
                    mainLocationSet.tvFeeForOverlow,
                ).also {
                    mainLocationSet.tvTime.addOnLayoutChangeListener(it)
                }
            }

            main.afterSetWrapper.let { afterSetWrapper ->

                afterSetWrapper.guideOption.run {
                    clicks().throttleSec(500L).subscribe {
                        presenter.onChangeGuideOptionClicked()
                    }
                }

                afterSetWrapper.llCarClass.run {
                    clicks().throttleSec(500L).subscribe {
                        presenter.onChangeClassClicked()
                    }
                }

                afterSetWrapper.cbHipass.run {
                    // The checkbox state is set before the listener is attached, so the initial
                    // value does not report a change to the presenter.
                    isChecked = useHipass
                    setOnCheckedChangeListener(this@MainActivity::onHipassToggled)
                }
            }

            main.beforeSetWrapper.let { beforeSetWrapper ->
                beforeSetWrapper.llSuggestLocation.run {
                    clicks().throttleSec(500L).subscribe {
                        // The category search starts only once the presenter supplies a current
                        // location, and uses whatever category was stored last.
                        presenter.executeWithCurrentLocation { location ->
                            placeLauncher.launch(CategorySearchContract.Arg(recommandCategory, LocationTarget.DESTINATION, "NAVI", location))
                        }
                    }
                }
            }
        }

        // Tapping the tooltip itself dismisses it through the same view-model call as the profile
        // button.
        binding.bizTooltip.root.run {
            clicks().throttleSec(500L).subscribe {
                bizTooltipViewModel.setIsShowBizToolTipFalse(isBizMode)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        NaviPlugin.instance.releaseNaviSDK()
    }

    /**
     * Order: the recommended category is stored first, then recent places and presenter state are
     * refreshed.
     */
    override fun refresh() {
        updateRecommandCategory(locationBinding.nextRecommandCategory)
        fetchRecentPointables()
        presenter.refresh()
    }

    override fun fetchCurrentLocationIfNeeded() {
        presenter.fetchCurrentLocationIfNeeded()
    }

    /**
     * Builds the request for the shared destination search screen with home, office and map
     * shortcuts and nearby-search mode; initialQuery carries voice text when present.
     */
    private fun createSearchRequest(target: LocationTarget, initialQuery: String? = null): DestinationSearchRequest {
        val savedPlaces = setOf(
            DestinationSearchRequest.SavedPlace.HOME,
            DestinationSearchRequest.SavedPlace.OFFICE,
            DestinationSearchRequest.SavedPlace.MAP,
        )
        return DestinationSearchRequest(
            currentDeviceStringResId = R.string.base_search_dest,
            currentDeviceLocation = null,
            savedPlaces = savedPlaces,
            guide = "NAVI",
            mapTypeSequence = "NAVI",
            riderLocationType = target,
            locationType = target,
            targetOption = DestinationSearchRequest.TargetOption.ByTarget(
                when (target) {
                    // Destination, favorite and return-address targets all search as a
                    // destination; a stop always maps to waypoint slot 1, the only waypoint this
                    // screen shows.
                    LocationTarget.DESTINATION, LocationTarget.FAVORITE, LocationTarget.RETURN_ADDRESS -> SearchTarget.Destination
                    LocationTarget.ORIGIN -> SearchTarget.Origin
                    LocationTarget.STOP -> SearchTarget.Waypoint(1)
                },
            ),
            searchMode = DestinationSearchRequest.SearchMode.NEARBY_SEARCH,
            initialQuery = initialQuery,
        )
    }

    private fun onHipassToggled(compoundButton: CompoundButton, checked: Boolean) {
        presenter.onHipassChanged(checked)
    }

    /**
     * Launchers are registered as property initializers because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    private val voiceSearchLauncher = registerForActivityResult(GetContentContract()) { address ->
        onAddressResult(address)
    }

    private val destinationLauncher = registerForActivityResult(DestinationSearchContract()) { result ->
        onDestinationResult(result)
    }

    private val waypointLauncher = registerForActivityResult(DestinationSearchContract()) { result ->
        onWaypointResult(result)
    }

    internal val placeLauncher = registerForActivityResult(CategorySearchContract()) { result ->
        onPlaceResult(result)
    }

    private fun onPlaceResult(result: SearchResult?) {
        // A null result means the category search was left without a pick, so nothing changes.
        if (result != null) {
            presenter.setDestination(result)
        }
    }

    private fun onDestinationResult(result: SearchResultItem?) {
        // With no destination picked, the recent-place list is fetched again instead of changing
        // the route.
        result?.run(presenter::setDestination) ?: fetchRecentPointables()
    }

    private fun onWaypointResult(result: SearchResultItem?) {
        // A null waypoint result is ignored, keeping any existing waypoint.
        result?.run(presenter::setWayPoint)
    }

    private fun onAddressResult(address: String?) {
        // Recognised text chains straight into a second launch of the destination search with that
        // text as the query.
        address?.also {
            destinationLauncher.launch(createSearchRequest(target = LocationTarget.DESTINATION, initialQuery = address))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The layout listener is removed before the presenter is detached; this throws if initView
        // never ran.
        binding.main.mainLocationSet.tvTime.removeOnLayoutChangeListener(timeLayoutListener)
        presenter.onDetach()
    }

    private fun showBizGroupSelector(requestKey: String, bizLabelMap: Map<String, String>) {
        // The requestKey inside the argument picks which registered listener gets the result; the
        // label map is {"name": "auto"} or {"name": "selected"}.
        BizGroupSelectorDialogFragment().show(
            supportFragmentManager,
            GroupSelectorArg(
                requestKey,
                "NAVI",
                "내비",
                bizLabelMap,
            ),
            "biz_group_chooser",
        )
    }

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    override fun onStart() {
        super.onStart()
        // Notification id 1 is cancelled on every start, including returns from other screens.
        NaviPlugin.pluginContext.notificationApi.cancel(1)
    }

    override fun enableNaviStartBtn() {
        binding.main.btnNaviButton.isEnabled = true
    }

    override fun disableNaviStartBtn() {
        binding.main.btnNaviButton.isEnabled = false
    }

    @SuppressLint("SetTextI18n")
    override fun updateCallButtonMessage(hasDestination: Boolean) {
        binding.main.btnNaviButton.run {
            // Without a destination the button shows the current-position text in either mode;
            // only with a destination does the biz or regular start label apply.
            text = when {
                !hasDestination -> getString(R.string.base_search_cur_position)
                isBizMode -> getString(R.string.navi_biz_guide_start)
                else -> getString(R.string.navi_guide_start)
            }
            // This method only disables the button; turning it back on is left to
            // enableNaviStartBtn.
            if (!hasDestination) {
                isEnabled = false
            }
            // Biz mode swaps both background and text colour state list so the yellow style
            // applies in every button state.
            background = ContextCompat.getDrawable(
                this@MainActivity,
                if (isBizMode) {
                    R.drawable.button_bottom_yellow_with_top_divider
                } else {
                    R.drawable.button_bottom_with_top_divider
                },
            )
            setTextColor(ContextCompat.getColorStateList(
                this@MainActivity,
                if (isBizMode) {
                    R.color.base_yellow_button_text
                } else {
                    R.color.base_button_text
                },
            ))
        }
    }

    override fun updateRecommandCategory(recommandCategory: SearchCategory) {
        this.recommandCategory = recommandCategory

        // The suggestion text fills the "category_name" placeholder with the category's display
        // string and then applies highlight styling.
        binding.main.beforeSetWrapper.tvSuggestLocation.text = R.string.navi_category_suggest.format(
            this,
            "category_name" to getString(locationBinding.getRecommandCategoryTextId(recommandCategory)),
        ).applyHighlight(this)
    }

    override fun showLoadingDialog() {
        // The show is deferred until the activity is resumed, so a call while paused shows the
        // dialog on return.
        if (!progressDialog.isShowing) {
            lifecycleScope.launchWhenResumed { progressDialog.showSafely() }
        }
    }

    override fun dismissLoadingDialog() {
        // Dismissal errors are swallowed so a late dismiss after the window is gone does not
        // crash.
        runCatching { if (progressDialog.isShowing) progressDialog.dismissSafely() }
    }

    override fun setRouteInfoText(route: Route) {
        binding.main.mainLocationSet.llRouteInfo.visibility = View.VISIBLE
        binding.main.mainLocationSet.vwRouteInfoDivider.visibility = View.VISIBLE
        binding.main.mainLocationSet.tvDistance.text = route.distance.toDistanceString()
        // Time and toll go to the layout listener, which decides how they fit next to the time
        // text.
        timeLayoutListener.applyNewRouteInfo(route.time, route.toll)
    }

    override fun hideRouteInfo() {
        binding.main.mainLocationSet.llRouteInfo.visibility = View.GONE
        binding.main.mainLocationSet.vwRouteInfoDivider.visibility = View.GONE
    }

    override fun setRoute(
        endLocation: LocationItem,
        useHipass: Boolean,
        guideOption: String
    ) {
        binding.main.afterSetWrapper.cbHipass.isChecked = useHipass
        setGuideOptionText(guideOption)
        // Three ways to resolve the destination: a placeId is looked up as a place; a location
        // with no name is resolved to its pointable; a named location is used as given. Example:
        // placeId null and name "Station" skips any lookup and emits the item itself.
        when {
            // by place id
            endLocation.placeId != null -> {
                presenter.fetchPlace(endLocation.placeId)
                    .map(::mapPlaceToLocation)
            }
            // by location without a name
            endLocation.name == null -> {
                presenter.fetchPointableFromLocation(endLocation)
                    .map { pointable -> mapPointableToLocation(endLocation, pointable) }
            }
            // by name only
            else -> Single.just(endLocation)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoadingDialog() }
            .doFinally { dismissLoadingDialog() }
            .subscribe({
                // A location that still has no name shows an empty end label but the route is
                // still handed to the presenter.
                setEndLocationText(it.name ?: "")
                presenter.setRoute(it, useHipass, guideOption)
            }) {
                // Network failures get their own toast; any other error shows the generic one, and
                // both reset the screen state.
                toast(if (it is IOException) R.string.base_network_exception_common else R.string.base_error_common)
                presenter.resetValues()
            }
            .bind()
    }

    override fun setHipassOptionVisible(isVisible: Boolean) {
        binding.main.afterSetWrapper.llHipassOption.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setEndLocationText(locationName: String) {
        // Setting a destination switches from the before-set panel to the after-set panel and
        // hides route info until a new route arrives.
        binding.main.mainLocationSet.run {
            tvEndLocation.text = locationName
            btnVoiceSearch.visibility = View.GONE
            btnAddViaLocation.visibility = View.VISIBLE
            // Adding a waypoint stays disabled while one is already shown, so at most one waypoint
            // exists.
            btnAddViaLocation.isEnabled = (tvViaLocation.visibility != View.VISIBLE)
            llRouteInfo.visibility = View.GONE
            vwRouteInfoDivider.visibility = View.GONE
        }
        binding.main.beforeSetWrapper.root.visibility = View.GONE
        binding.main.afterSetWrapper.root.visibility = View.VISIBLE
        // The start button is disabled here; enableNaviStartBtn turns it back on.
        disableNaviStartBtn()
    }

    override fun setDestinationName(destinationName: String) {
        binding.main.mainLocationSet.tvEndLocation.text = destinationName
    }

    override fun setGuideOptionText(guideOptionValue: String) {
        binding.main.afterSetWrapper.tvGuideOption.text = guideOptionText(guideOptionValue)
    }

    /**
     * Maps a guide option code to its label; unknown codes fall back to the fast-route label, e.g.
     * "SHORT" gives the short label and "XYZ" the fast one.
     */
    private fun guideOptionText(guideOption: String): String {
        return getString(
            when (guideOption) {
                "EXPRESSWAY" -> R.string.navi_guide_expressway
                "BIKE" -> R.string.navi_guide_bike
                "EASY" -> R.string.navi_guide_easy
                "FREE" -> R.string.navi_guide_free
                "SHORT" -> R.string.navi_guide_short
                "GENERAL" -> R.string.navi_guide_general
                else -> R.string.navi_guide_fast
            },
        )
    }

    override fun setGuideOptionButtonVisible(isVisible: Boolean) {
        binding.main.afterSetWrapper.btnGuideOptionChange.visibility = if (isVisible) View.VISIBLE else View.GONE
        // Hiding the change button also makes the option row unclickable, so the option cannot be
        // changed by tapping the row.
        binding.main.afterSetWrapper.guideOption.isClickable = isVisible
    }

    override fun setClassOptionText(classOptionValue: String) {
        binding.main.afterSetWrapper.tvCarClassOption.text = carClassName(classOptionValue)
    }

    /**
     * Unknown class codes show the class 1 name.
     */
    private fun carClassName(classOption: String): String {
        return getString(
            when (classOption) {
                "CLASS1" -> R.string.navi_car_class_1
                "CLASS2" -> R.string.navi_car_class_2
                "CLASS3" -> R.string.navi_car_class_3
                "CLASS4" -> R.string.navi_car_class_4
                "CLASS5" -> R.string.navi_car_class_5
                "CLASS6" -> R.string.navi_car_class_6
                "CLASS7" -> R.string.navi_car_class_7
                else -> R.string.navi_car_class_1
            },
        )
    }

    /**
     * Titles used in the class picker; unknown codes fall back to the class 1 title.
     */
    private fun carClassTitle(classOption: String): String {
        return getString(
            when (classOption) {
                "CLASS1" -> R.string.navi_car_class_1_title
                "CLASS2" -> R.string.navi_car_class_2_title
                "CLASS3" -> R.string.navi_car_class_3_title
                "CLASS4" -> R.string.navi_car_class_4_title
                "CLASS5" -> R.string.navi_car_class_5_title
                "CLASS6" -> R.string.navi_car_class_6_title
                "CLASS7" -> R.string.navi_car_class_7
                else -> R.string.navi_car_class_1_title
            },
        )
    }

    // CLASS7 has no description
    private fun carClassDescription(classOption: String): String? {
        // Unknown codes fall back to the class 1 description; the null for CLASS7 reaches
        // SelectItem as its description.
        return when (classOption) {
            "CLASS1" -> getString(R.string.navi_car_class_1_desc)
            "CLASS2" -> getString(R.string.navi_car_class_2_desc)
            "CLASS3" -> getString(R.string.navi_car_class_3_desc)
            "CLASS4" -> getString(R.string.navi_car_class_4_desc)
            "CLASS5" -> getString(R.string.navi_car_class_5_desc)
            "CLASS6" -> getString(R.string.navi_car_class_6_desc)
            "CLASS7" -> null
            else -> getString(R.string.navi_car_class_1_desc)
        }
    }

    override fun showRecentPointables(pointables: List<Pointable>) {
        // A new adapter is built on each call, so the list always reflects exactly the given
        // pointables.
        val adapter = RecentPointablesAdapter()
        adapter.setOnClick { presenter.setEndLocationFromRecentPointable(it) }
        adapter.setItems(pointables)
        binding.main.beforeSetWrapper.rcvHistory.run {
            this.adapter = adapter
            visibility = View.VISIBLE
        }
        binding.main.beforeSetWrapper.vwHistoryDivider.visibility = View.VISIBLE
    }

    override fun hideRecentPointables() {
        binding.main.beforeSetWrapper.rcvHistory.visibility = View.GONE
        binding.main.beforeSetWrapper.vwHistoryDivider.visibility = View.GONE
    }

    override fun showErrorDialog(t: Throwable, onDismiss: ((DialogInterface) -> Unit)?) {
        showErrorDialog(this, t, listener = onDismiss)
    }

    override fun showGeneralErrorToast() {
        toast(R.string.base_error_common)
    }

    override fun showUnavailableZenriRaErrorDialog() {
        standardDialog { }.show()
    }

    override fun showDisableBizGroupErrorDialog() {
        standardDialog { }.show()
    }

    override fun showChangeClassDialog(
        callClassOptions: List<String>,
        currentOptionIndex: Int
    ) {
        // Each item carries its option code as selfData, which the listener casts back, e.g.
        // choosing the third row passes "CLASS3" if that was its code; currentOptionIndex
        // preselects the current row.
        ListSelectDialog.Builder<String>(this)
            .setTitle(R.string.navi_car_class_select)
            .setData(callClassOptions.map { option ->
                SelectItem(option, carClassTitle(option), carClassDescription(option), null, false)
            })
            .setSelectedPosition(currentOptionIndex)
            .setOnItemSelectListener { _, item, _ ->
                presenter.onClassOptionSelected(item.selfData as String)
            }
            .create()
            .show()
    }

    override fun showChangeGuideOptionDialog(
        options: List<String>,
        currentOptionIndex: Int
    ) {
        // Same pattern as the class picker: option codes travel as selfData and labels come from
        // guideOptionText, with no description.
        ListSelectDialog.Builder<String>(this)
            .setTitle(R.string.navi_route_choose)
            .setData(options.map { option ->
                SelectItem(option, guideOptionText(option), null, null, false)
            })
            .setSelectedPosition(currentOptionIndex)
            .setOnItemSelectListener { _, item, _ ->
                presenter.onGuideOptionSelected(item.selfData as String)
            }
            .create()
            .show()
    }

    override fun showResumableBizCall(transaction: Transaction) {
        // The two lambdas map the dialog's choices to resuming or closing the same transaction in
        // the presenter.
        BizTransactionDialogs.showResumableBizTransactionDialog(
            this,
            transaction,
            { presenter.resumeBizTransaction(transaction) },
            { presenter.closeBizTransaction(transaction) },
        )
    }

    override fun showConfirmFerryIncluded(confirm: () -> Unit) {
        // confirm runs only on the positive button; any other way out of the dialog does nothing.
        dialog { positive(android.R.string.ok) { confirm() } }
    }

    override fun startNavigationActivity(vehicle: String?, preserveExpressWay: String?) {
        // Finishing after starting guidance means back from the guide screen does not return to
        // this home screen.
        startActivity(NaviGuideActivity.getIntent(this, vehicle, preserveExpressWay))
        finish()
    }

    override fun setPromotionBanner(promotion: Promotion) {
        with(binding.main.vwPromotionBanner) {
            // The banner becomes visible only after the image loads; the impression event,
            // optional background colour and show animation all happen in that success callback.
            picasso.load(promotion.imageUrl).into(this.getImageView(), object : Callback {
                override fun onSuccess() {
                    tiaraTracker.logTiara(AnalyticsEvent.NewTiaraEvent(actionName = "내비_홈_하단배너노출", customProps = mapOf("id" to promotion.id)))
                    visibility = View.VISIBLE
                    promotion.bgColor?.also { setCardBackgroundColor(Color.parseColor(it)) }
                    startShowImageAnimation()
                }

                override fun onError(e: Exception?) {

                }
            })
            // A banner click logs the click event and hands the promotion to the presenter to
            // fetch a token and open the link.
            clicks().throttleSec(500L).subscribe {
                tiaraTracker.logTiara(AnalyticsEvent.NewTiaraEvent(actionName = "내비_홈_하단배너클릭", customProps = mapOf("id" to promotion.id)))
                presenter.fetchPromotionTokenAndOpenLink(promotion)
            }
        }
    }

    override fun openPromotionTarget(promotion: Promotion, token: String?) {
        // Errors while building or starting the promotion intent are only logged, leaving the user
        // on this screen.
        runCatching {
            startActivity(promotion.generateTargetIntent(this@MainActivity, token))
        }.onFailure {
            Timber.Forest.w(it)
        }
    }

    override fun resetValues(guideOption: String) {
        // Returns the screen to its no-destination state: waypoint cleared, start button disabled,
        // voice search back, after-set panel hidden.
        hideWaypointView()
        disableNaviStartBtn()
        binding.main.mainLocationSet.run {
            btnVoiceSearch.visibility = View.VISIBLE
            btnAddViaLocation.visibility = View.GONE
            llRouteInfo.visibility = View.GONE
            vwRouteInfoDivider.visibility = View.GONE
            tvEndLocation.text = null
            setGuideOptionText(guideOption)
        }
        binding.main.beforeSetWrapper.root.visibility = View.VISIBLE
        binding.main.afterSetWrapper.root.visibility = View.GONE
    }

    override fun showWaypointView(locationItem: LocationItem) {
        binding.main.mainLocationSet.run {
            // Nothing is shown when the waypoint has no name; otherwise the add button stays
            // visible but disabled so a second waypoint cannot be added.
            locationItem.name?.also {
                tvViaLocation.text = it
                vwViaLocationDivider.visibility = View.VISIBLE
                tvViaLabel.visibility = View.VISIBLE
                ivPath.visibility = View.VISIBLE
                tvViaLocation.visibility = View.VISIBLE
                btnDelViaLocation.visibility = View.VISIBLE
                btnAddViaLocation.visibility = View.VISIBLE
                btnAddViaLocation.isEnabled = false
            }
        }

    }

    override fun hideWaypointView() {
        binding.main.mainLocationSet.run {
            tvViaLocation.text = ""
            vwViaLocationDivider.visibility = View.GONE
            tvViaLabel.visibility = View.GONE
            ivPath.visibility = View.GONE
            tvViaLocation.visibility = View.GONE
            btnDelViaLocation.visibility = View.GONE
            // Clearing the waypoint re-enables adding one, without changing the add button's
            // visibility.
            btnAddViaLocation.isEnabled = true
        }
    }

    companion object {
        fun getIntent(
            context: Context,
            route: NaviDeepLinkHandler.Route?,
            category: Int?,
            isBizHome: Boolean?,
        ): Intent {
            // A null isBizHome is stored as false, so isBizMode always reads an explicit boolean;
            // the route and category extras are put as given.
            return Intent(context, MainActivity::class.java)
                .putExtra("extra_route", route)
                .putExtra("extra_category_id", category)
                .putExtra("extra_biz_home", isBizHome ?: false)
        }
    }
}
