package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent
import android.animation.Animator
import androidx.core.view.isVisible
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import app.call.session.LocalUserPrefs
import app.di24.KoinProvider
import app.resources3.ViewIds
import app.taxi.payment.ExitTransitionStarter
import app.taxi.payment.bind
import app.taxi.tiara.AnalyticsHelper
import app.ui.util.setThrottledOnClickListener
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.ui.base.BaseFragment
import h.h_2
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class SearchFragment : BaseFragment(), ExitTransitionStarter, KoinProvider {

    // Run when one of the mic buttons is clicked
    private val permissionTask: PermissionTask = PermissionTask(this)

    private lateinit var actionChannel: h_2<Unit>

    lateinit var searchResultContainer: SearchResultContainerFragment

    private var bizTooltipAnimator: Animator? = null
    var bizTooltipShown = false

    private fun bindSearchInputs() {
        val stringMapper: (CharSequence) -> String = { it.toString() }
        // A blank or whitespace-only keyword shows history instead of suggestions.
        val updateResults: (String) -> Unit = { keyword ->
            if (keyword.isNotBlank()) {
                searchResultContainer.requestSuggestion(keyword)
            } else {
                searchResultContainer.requestHistory()
            }
        }

        // Each keystroke waits 30 ms of quiet, and a text equal to the last one is dropped.
        // Results are then delivered on the main thread before they touch searchResultContainer.
        bind(
            getBinding().origin.inputTextChanges.debounce(30, TimeUnit.MILLISECONDS)
                .map(stringMapper)
                .distinctUntilChanged()
                .observeOn(UB.a_2.mainThread())
                .subscribe(updateResults),
            viewLifecycleOwner
        )
        bind(
            getBinding().destination.inputTextChanges.debounce(30, TimeUnit.MILLISECONDS)
                .map(stringMapper)
                .distinctUntilChanged()
                .observeOn(UB.a_2.mainThread())
                .subscribe(updateResults),
            viewLifecycleOwner
        )

        // Both mic buttons share one permissionTask.
        val onMicClick = { execOrRequestPermissionTask(this, permissionTask) }
        getBinding().origin.setOnMicClicked(onMicClick)
        getBinding().destination.setOnMicClicked(onMicClick)

        // The Boolean argument is ignored and both boxes are read, so the layout still moves to
        // the search state when one box stops editing while the other is editing. It is skipped
        // when the layout is already in that state.
        val handleEditingState: (Boolean) -> Unit = {
            if (
                (getBinding().origin.editing || getBinding().destination.editing) &&
                getBinding().root.currentState != ViewIds.search
            ) {
                // transitionToState runs inside lifecycleScope, so it is cancelled with the
                // fragment.
                lifecycleScope.launch {
                    getBinding().root.transitionToState(ViewIds.search)
                }
            }
        }
        // Builds the search handler for the given input box
        val searchRequestHandler: (LocationInputBox) -> (String) -> Unit = { view ->
            { keyword ->
                view.clearFocus()
                // An explicit search skips the debounce and asks for suggestions at once, even for
                // a blank keyword. Focus is cleared first.
                searchResultContainer.requestSuggestion(keyword)
            }
        }
        getBinding().origin.setEditStateChangeListener(handleEditingState)
        getBinding().origin.setOnSearchRequested(searchRequestHandler(getBinding().origin))
        getBinding().destination.setEditStateChangeListener(handleEditingState)
        getBinding().destination.setOnSearchRequested(searchRequestHandler(getBinding().destination))
    }
    private fun bindZenriRa() {
        getBizViewModel().taxiKind = RideItem.TaxiCarType.MEDIUM

        // Only a group whose id equals bizId replaces the business profile. If no group matches,
        // the current selection stays.
        getBizViewModel().availableZenriRaUpdated
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { profile ->
                profile?.let { updated ->
                    updated.groups
                        .firstOrNull { it.id == getBizViewModel().bizId }
                        ?.also { group ->
                            getBizViewModel().setBusinessProfile(
                                updated to group.copy(
                                    id = group.id,
                                    name = group.name,
                                    hasBudget = group.hasBudget,
                                    balance = group.balance,
                                    isRequiredUseCode = group.isRequiredUseCode,
                                    useCodeDescription = getBizViewModel().bizUseCode
                                        ?: getBizViewModel().zenriRaChanged.value?.second?.useCodeDescription,
                                    items = group.items
                                )
                            )
                        }
                }
                // Shown only with a profile, the flag on, and the category TAXI or BLACK.
                getBinding().bizOption.isVisible =
                    profile != null &&
                        isEnabledFlagValue() &&
                        (getBizViewModel().currentCategory == "TAXI" || getBizViewModel().currentCategory == "BLACK")

                if (isEnabledFlagValue() &&
                    getBizViewModel().needToShowZenriRaSelector
                ) {
                    // The event is logged only while no profile has been chosen. The same check
                    // picks "auto" or "selected" below.
                    if (getBizViewModel().zenriRaChanged.value == null) {
                        val screenTag = getScreenTag()
                        AnalyticsHelper.addNewTiaraEvent(
                            AnalyticsEvent.TiaraEvent(
                                name = "${getScreenTag()}_비즈홈_그룹설정버튼클릭",
                                metas = mapOf("type" to "mainview"),
                                onPage = screenTag
                            )
                        )
                    }

                    // The selector opens here only when a profile has already been chosen.
                    if (getBizViewModel().zenriRaChanged.value != null) {
                        showBizGroupSelector()
                    }

                    observeZenriRa(
                        if (getBizViewModel().zenriRaChanged.value == null) {
                            "auto"
                        } else {
                            "selected"
                        }
                    )
                } else if (
                    getBizViewModel().isShowBizSelector
                ) {
                    showBizGroupSelector()
                }
            }
        // Dismissing the tooltip is saved so it stays hidden on later visits.
        getBinding().bizSelectedTooltip.setOnClickListener {
            getBinding().bizSelectedTooltip.isVisible = false
            LocalUserPrefs.setBizSelectedTooltip(true)
        }
        getBinding().bizOption.setOnClickListener {
            getViewModel().clickBizOption = true
            observeZenriRa("selected")
        }
        getBinding().taxiReservationBtn.setThrottledOnClickListener {
            lifecycleScope.launch {
                BizLogoInitializer.initBizLogo(requireContext(), this@SearchFragment, null)
            }
            // Any running tooltip animation is cancelled before leaving for reservations.
            bizTooltipAnimator?.let { cancelAnimator(it) }

            val screenTag = getScreenTag()
            AnalyticsHelper.addNewTiaraEventWithSessionId(
                AnalyticsEvent.TiaraEvent(
                    name = "택시_홈_예약클릭",
                    onPage = screenTag
                )
            )
            getBizViewModel().currentCategory = "RESERVATION"
            // With the flag off, group and logo are both null even if a profile was chosen.
            val (group, logoUrl) = if (isEnabledFlagValue()) {
                getBizViewModel().zenriRaChanged.value?.second to
                    getBizViewModel().zenriRaChanged.value?.first?.logoUrl
            } else {
                null to null
            }
            // A biz call whose group does not allow reservations sets the category back to TAXI
            // and stays on this screen.
            if (getBizViewModel().isBizCall && !getBizViewModel().isReservationBizGroup) {
                getBizViewModel().currentCategory = "TAXI"
                showUnavailableGroupDialog()
            } else {
                getBizViewModel().currentCategory = "RESERVATION"
                getReservationViewModel().moveToAppointedHome(
                    referrer = "taxi_ondemand_reserve",
                    bizGroup = group,
                    bizLogoUrl = logoUrl,
                    payInitInfo = getBizViewModel().bizPayInitInfo,
                    rideItemIds = getBizViewModel().rideItemIds
                )
            }
        }
        getBinding().bizSelectedOptionLayout.setThrottledOnClickListener {
            val screenTag = getScreenTag()
            AnalyticsHelper.addNewTiaraEvent(
                AnalyticsEvent.TiaraEvent(
                    name = "택시_비즈홈_그룹설정버튼클릭",
                    metas = mapOf("type" to "mainview"),
                    onPage = screenTag
                )
            )
            getViewModel().clickBizOption = true
            observeZenriRa("selected")
            getBinding().bizSelectedTooltip.isVisible = false
            LocalUserPrefs.setBizSelectedTooltip(true)
        }
        // A null profile leaves the views as they are. Only a chosen profile swaps the option
        // button for the selected layout.
        getBizViewModel().zenriRaChanged
            .observe(viewLifecycleOwner) { profile ->
                if (profile != null && isEnabledFlagValue()) {
                    getBinding().bizOption.isVisible = false
                    getBinding().bizOption.isActivated = false

                    getBinding().bizSelectedOptionLayout.isVisible = true
                    // The name is hidden when it is empty or while the layout is in large_poi.
                    getBinding().bizSelectedOptionTv.isVisible =
                        profile.second.name.isNotEmpty() && getBinding().root.currentState != ViewIds.large_poi

                    getBinding().bizSelectedOptionTv.text = profile.second.name
                    // Tied to the view's lifecycle, so the pay init is cancelled when the view is
                    // destroyed.
                    viewLifecycleOwner.lifecycleScope.launch {
                        bizPayInitProvider.bizPayInit()
                    }
                }
            }
        getBizViewModel().simpleBizReInit.observe(viewLifecycleOwner) {
            getBizViewModel().initBizCallInfo()
        }
    }

    companion object
}
