/*
 * Fragment for the "my car" home tab. onCreateView inflates the layout and assigns binding.
 * onViewCreated then runs view(), which builds the category list, affordance banners, recall
 * section, event banner and ad slot, and then observe(), which binds view-model state into those
 * views. The activity-scoped VehicleViewModel drives the car banner. An empty vehicle list shows
 * an endlessly scrolling strip of manufacturer logos and a register action, and otherwise the
 * first vehicle is bound. Recalls are paged into a section added under homeDividerLayout. The
 * layoutReady flow lets a "recall" anchor wait for that section's first layout before scrolling to
 * it.
 */
package com.kakao.t.presentation.home.tabs

import analytics2.AnalyticsEvent
import analytics2.logTiara
import analytics2.ScreenTrackable
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.autoclear.autoCleared
import coil.imageLoader
import coil.request.ImageRequest
import app.databinding3.HomeTabMyCarBinding
import app.databinding3.LayoutHomeAdsBinding
import app.databinding3.HomeMyCarRecallBinding
import com.kakao.t.library.pluginimpls.data.model.remote.AffordanceBanner
import app.config.ServiceKey
import app.home3.AffordanceBannerAdapter
import app.home3.ImageResourceAdapter
import app.home3.RecallsAdapter
import app.home5.updateCatalogViewSideMargin
import app.identity.DismissAction
import app.identity.IntentFactory
import app.keyboard.dpToPx
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.links.Vehicle
import app.links.VehicleRecall
import app.navigation.Navigation
import com.kakao.taxi.R
import vehicle.select.VehicleSelectDelegate
import timber.log.Timber
import app.ui.util.setA11YButtonType
import fragment.navigation.launchDynamicLink
import com.kakao.t.presentation.home.CategoryState
import com.kakao.t.presentation.home.HomeState
import org.koin.androidx.viewmodel.ext.android.activityViewModel as koinActivityViewModel
import app.ui.util.setThrottledOnClickListener
import app.ui.util.startActivitiesCompat
import app.vehicle.SelectVehicleResult
import app.vehicle.VehicleViewModel
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.max

class HomeTabMyCarFragment : HomeTabBaseFragment(), ScreenTrackable {

    /**
     * Assigned in onCreateView before onViewCreated runs, so view(), observe() and the coroutines
     * they start can read it.
     */
    internal var binding: HomeTabMyCarBinding by autoCleared()
    /**
     * Null until onCreate builds it with this fragment and the view model; onActivityResult
     * dismisses its dialog through a safe call.
     */
    private var carDialog: VehicleSelectDelegate? = null
    /**
     * Obtained through Koin's activityViewModel, so the vehicle list, selection and recalls
     * observed here belong to the hosting activity rather than this fragment.
     */
    private val viewModel: VehicleViewModel by koinActivityViewModel(parameters = HomeMyCarParamsProvider())

    /**
     * Built on first use. Besides holding the banners, its itemCount is read by the item
     * decoration to find the last banner.
     */
    private val affordanceBannerAdapter by lazy {
        AffordanceBannerAdapter(::onAffordanceBannerClick)
    }

    /**
     * Receives carLogoResIds when there are no vehicles, and autoScrollCarLogos rotates its
     * current list.
     */
    private val carLogoAdapter = ImageResourceAdapter()
    private val carLogoResIds = listOf(
        R.drawable.car_logo_default_hyundai,
        R.drawable.car_logo_default_gm,
        R.drawable.car_logo_default_bmw,
        R.drawable.car_logo_default_sm,
        R.drawable.car_logo_default_kia,
        R.drawable.car_logo_default_landrover,
        R.drawable.car_logo_default_benz,
        R.drawable.car_logo_default_volvo,
        R.drawable.car_logo_default_vw,
        R.drawable.car_logo_default_ss
    )

    /** 리콜 관련 */
    private val recallList = mutableListOf<VehicleRecall>()

    /**
     * A recall click opens the item's url through linkRouter in the view lifecycle scope.
     */
    private val recallAdapter = RecallsAdapter(
        { item -> viewLifecycleOwner.lifecycleScope.launch { linkRouter.launchDynamicLink(requireContext(), item.url) } },
        tiaraTracker
    )

    /**
     * Starts false and is set to true once the recall list has been laid out. Nothing here sets it
     * back to false, so a waiting collector proceeds at most once per flip.
     */
    internal val layoutReady = MutableStateFlow(false)

    /**
     * Inflated in setupRecalls. The recall observers in observe() read it, so setupRecalls has to
     * run first.
     */
    private var recallBinding: HomeMyCarRecallBinding by autoCleared()

    /**
     * Loops until its coroutine is cancelled, and delay is its suspension point. Every 12 ms the
     * logo list scrolls 10 px to the right. At the right end, the list is rotated so the first
     * visible logo becomes the head, which makes the strip look endless. For example, with 10
     * logos and position 7 first visible, the new list is 7,8,9,0,…,6.
     */
    internal suspend fun autoScrollCarLogos() {
        val duration = 12L
        while (true) {
            val scrollBy = 10
            // The argument 1 asks whether the list can still scroll toward the end (rightward).
            if (binding.myCarBanner.carLogoGroupList.canScrollHorizontally(1)) {
                binding.myCarBanner.carLogoGroupList.smoothScrollBy(scrollBy, 0)
            } else {
                val lm = binding.myCarBanner.carLogoGroupList.layoutManager as LinearLayoutManager
                val position: Int = lm.findFirstVisibleItemPosition()
                // -1 means no item is visible yet, so the rotation is skipped and the loop just
                // waits for the next tick.
                if (position != -1) {
                    carLogoAdapter.currentList.let { list ->
                        val head = list.subList(0, position)
                        val tail = list.subList(position, list.size)
                        val new = tail + head
                        carLogoAdapter.submitList(new)
                    }
                }
            }
            delay(duration)
        }
    }

    private fun setupAffordanceBanners() {
        binding.affordanceBannerList.adapter = affordanceBannerAdapter
        // Gives the first banner 20 dp on the left, the last banner 20 dp on the right, and all
        // others 8 dp on the right. With 3 banners, that is 20/8, 0/8 and 0/20 (left/right). A
        // single banner gets 20 on both sides. The divider drawable is an empty rectangle shape.
        binding.affordanceBannerList.addItemDecoration(
            object : DividerItemDecoration(requireContext(), DividerItemDecoration.HORIZONTAL) {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val pos = parent.getChildAdapterPosition(view)
                    outRect.set(
                        requireContext().dpToPx(if (pos == 0) 20 else 0),
                        0,
                        requireContext().dpToPx(if (pos == affordanceBannerAdapter.itemCount - 1) 20 else 8),
                        0
                    )
                }
            }.apply { setDrawable(ShapeDrawable(RectShape())) }
        )
        // Runs in the fragment's own lifecycleScope once resumed. Results come back through
        // affordanceBannersAsync in observe().
        lifecycleScope.launchWhenResumed {
            homeViewModel.fetchAffordanceBanners("MYCAR")
        }
    }

    private fun setupRecalls() {
        // Inflated with attachToRoot false and added to homeDividerLayout further down, where it
        // starts hidden until recalls arrive.
        recallBinding =
            HomeMyCarRecallBinding.inflate(
                LayoutInflater.from(context),
                binding.root,
                false
            )
        recallBinding.homeMyCarRecallList.apply {
            adapter = recallAdapter
            addItemDecoration(
                object : DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL) {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // Each recall row gets 8 dp of space above it.
                        outRect.set(0, requireContext().dpToPx(8), 0, 0)
                    }
                }.apply { setDrawable(ShapeDrawable(RectShape())) }
            )
        }
        recallBinding.homeMyCarShowMore
            .setThrottledOnClickListener {
                // Each tap reveals up to 5 more recalls. With 12 recalls and 3 shown, one tap
                // shows 8 and keeps the button. A second tap shows 12 and hides it, since 12 > 12
                // is false.
                val recalls = recallList.take(recallAdapter.itemCount + 5)
                recallAdapter.recalls = recalls
                recallBinding.homeMyCarShowMore.isVisible = recallList.size > recallAdapter.itemCount
            }
        recallBinding.homeMyCarShowMore.setA11YButtonType()
        binding.homeDividerLayout.addView(recallBinding.root)
        recallBinding.root.isVisible = false

        with(recallBinding.homeMyCarRecallList) {
            // If the list is already laid out with no pending layout, it is marked ready at once.
            // Otherwise a one-shot listener removes itself on the first layout change and then
            // flips the flag.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                layoutReady.value = true
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        layoutReady.value = true
                    }
                })
            }
        }
    }

    /**
     * The click is logged with the banner id before any check, so banners with a blank url are
     * still counted.
     */
    internal fun onAffordanceBannerClick(d: AffordanceBanner) {
        tiaraTracker.logTiara(
                AnalyticsEvent.TiaraEvent(
                    page = "${this.screenName}_어포던스배너",
                parameters = mapOf("id" to d.id.toString())
            )
        )
        if (d.landingUrl.isBlank()) return
        // External banners go to a browser. Others are resolved by linkRouter in the view
        // lifecycle scope.
        when (d.shouldOpenExternal()) {
            true -> startActivity(Navigation.openExternalBrowser(d.landingUrl))
            else -> viewLifecycleOwner.lifecycleScope.launch {
                try {
                    val intents = linkRouter.getIntents(requireActivity(), d.landingUrl, false)
                    // When the url resolves to no intents, it falls back to a web view with the
                    // toolbar dismiss action set to GONE.
                    if (intents.isEmpty()) {
                        startActivity(
                            IntentFactory.userawareWebview(
                                requireContext(),
                                toolbarStatus = DismissAction.GONE,
                                url = d.landingUrl
                            )
                        )
                    } else {
                        requireActivity().startActivitiesCompat(intents)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    /**
     * Classifies the vehicle by identityVerified, noModel and whether number is present, and logs
     * the matching code. The first matching branch wins. Missing strings are sent as "". Example:
     * verified, model present but no number fails branch 5's number check and falls to the final
     * branch, id "2". Unverified with a model and no number hits the third branch, id "4".
     */
    private fun logVehicleInfo(selectedVehicle: Vehicle) {
        try {
            val attrs =
                if (!selectedVehicle.identityVerified &&
                    selectedVehicle.noModel &&
                    !selectedVehicle.number.isNullOrEmpty()
                ) mapOf("id" to "2", "name" to "직접입력_모델X_번호O")
                else if (!selectedVehicle.identityVerified &&
                    !selectedVehicle.noModel &&
                    !selectedVehicle.number.isNullOrEmpty()
                ) mapOf(
                    "id" to "3",
                    "name" to "직접입력_모델O_번호O",
                    "provider" to (selectedVehicle.manufacturerName ?: ""),
                    "provider_id" to (selectedVehicle.manufacturerId ?: ""),
                    "category" to (selectedVehicle.modelName ?: ""),
                    "category_id" to (selectedVehicle.modelId ?: "")
                ) else if (!selectedVehicle.identityVerified &&
                    !selectedVehicle.noModel
                ) mapOf(
                    "id" to "4",
                    "name" to "직접입력_모델O_번호X",
                    "provider" to (selectedVehicle.manufacturerName ?: ""),
                    "provider_id" to (selectedVehicle.manufacturerId ?: ""),
                    "category" to (selectedVehicle.modelName ?: ""),
                    "category_id" to (selectedVehicle.modelId ?: "")
                ) else if (selectedVehicle.identityVerified &&
                    !selectedVehicle.noModel &&
                    !selectedVehicle.number.isNullOrEmpty()
                ) mapOf(
                    "id" to "5", "name" to "소유인증_모델O_번호O",
                    "provider" to (selectedVehicle.manufacturerName ?: ""),
                    "provider_id" to (selectedVehicle.manufacturerId ?: ""),
                    "category" to (selectedVehicle.modelName ?: ""),
                    "category_id" to (selectedVehicle.modelId ?: ""),
                    "subcategory" to (selectedVehicle.subModelName ?: "")
                ) else if (selectedVehicle.identityVerified &&
                    selectedVehicle.noModel &&
                    !selectedVehicle.number.isNullOrEmpty()
                ) mapOf("id" to "2", "name" to "소유인증_모델X_번호O")
                else mapOf("id" to "2", "name" to "정의불가")

            tiaraTracker.logTiara(
                AnalyticsEvent.TiaraEvent(
                    page = "${this.screenName}_차량정보",
                    parameters = attrs
                )
            )
        } catch (e: Exception) {
            // Failures while building or logging are logged as warnings and not rethrown, so
            // binding continues.
            Timber.w(e)
        }
    }

    private fun bindVehicle(selectedVehicle: Vehicle) {
        // Sets the fold icon, which replaces the plus icon set by the empty-list state.
        binding.myCarBanner.myCarTitle.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_16_fold),
            null
        )

        // "-" marks a missing name or model. The title turns neutral4 only when the name is "-"
        // and the model is known. Every branch uses neutral1 otherwise, and the subtitle is always
        // neutral2.
        val (titleColor, descriptionColor) =
            if (selectedVehicle.name != "-" && selectedVehicle.modelName == "-") {
                ContextCompat.getColor(requireContext(), R.color.neutral1) to
                    ContextCompat.getColor(requireContext(), R.color.neutral2)
            } else if (selectedVehicle.name == "-" && selectedVehicle.modelName != "-") {
                ContextCompat.getColor(requireContext(), R.color.neutral4) to
                    ContextCompat.getColor(requireContext(), R.color.neutral2)
            } else {
                ContextCompat.getColor(requireContext(), R.color.neutral1) to
                    ContextCompat.getColor(requireContext(), R.color.neutral2)
            }
        binding.myCarBanner.myCarTitle.setTextColor(titleColor)
        // A "-" name shows the need-number prompt instead.
        binding.myCarBanner.myCarTitle.text =
            if (selectedVehicle.name != "-") selectedVehicle.name else this.getString(R.string.home_tab_my_car_need_number)

        binding.myCarBanner.myCarSubtitle.setTextColor(descriptionColor)
        // Shows the model when known. Without a model, verified vehicles show the no-information
        // text and unverified ones show the need-info prompt.
        binding.myCarBanner.myCarSubtitle.text =
            if (selectedVehicle.modelName != "-") selectedVehicle.modelName else if (selectedVehicle.identityVerified) {
                this.getString(R.string.home_tab_my_car_no_information)
            } else {
                this.getString(R.string.home_tab_my_car_need_info)
            }

        // Loads the vehicle image url with Coil, or the bundled car drawable when the url is null
        // or empty.
        if (!selectedVehicle.imageUrl.isNullOrEmpty()) {
            val myCarImg = binding.myCarBanner.myCarImg
            myCarImg.context.imageLoader.enqueue(
                ImageRequest.Builder(myCarImg.context)
                    .data(selectedVehicle.imageUrl)
                    .target(myCarImg)
                    .build()
            )
        } else {
            val myCarImg = binding.myCarBanner.myCarImg
            myCarImg.context.imageLoader.enqueue(
                ImageRequest.Builder(myCarImg.context)
                    .data(R.drawable.car_img)
                    .target(myCarImg)
                    .build()
            )
        }
        // Each bind replaces this listener. It logs the tap and opens the vehicle screen with
        // "MY_INFO".
        binding.myCarBanner.layoutMyCarBanner.setOnClickListener {
            tiaraTracker.logTiara("${screenName}_차량이미지영역클릭")
            startActivity(
                Navigation.vehicle(
                    requireContext(),
                    "MY_INFO",
                    null
                )
            )
        }
    }

    /**
     * Offers every vehicle id in the current list as selectable, or an empty list if none has
     * loaded. The choice comes back through selectedVehicle in observe().
     */
    internal fun openVehicleEditor() {
        viewModel.changeVehicle(
            null,
            selectableVehicleIdList = viewModel.vehicleList.value?.map { vehicle -> vehicle.id }.orEmpty(),
            showAddVehicleTitle = getString(R.string.home_tab_my_car_add_or_modify)
        )
    }

    /**
     * Same screen as the banner click, but with the extra "DEFAULT" argument and a different log
     * event.
     */
    private fun openVehicleRegister() {
        tiaraTracker.logTiara("${screenName}_내차등록클릭")
        startActivity(
            Navigation.vehicle(
                requireContext(),
                "MY_INFO",
                null,
                "DEFAULT"
            )
        )
    }

    private fun observe() {
        with(homeViewModel) {
            onEach(HomeState::tPointAmount) { bindPointAmount(binding.pointContainer, it) }
            // The banner wrapper is hidden when the loaded list is empty, and the adapter always
            // receives the list.
            onAsync(
                HomeState::affordanceBannersAsync,
                uniqueOnly("affordance_banners")
            ) {
                binding.affordanceBannerListWrapper.isVisible = it.isNotEmpty()
                affordanceBannerAdapter.affordanceBanners = it
            }
        }

        // For the "recall" anchor, it waits until layoutReady is true and then scrolls the root to
        // the bottom of the recall section. The anchor is reset right away, before the scroll
        // runs, so a repeated emission does not queue another scroll.
        categoryViewModel.onEach(CategoryState::homeTabAnchor) {
            if (it == "recall") {
                viewLifecycleOwner.lifecycleScope.launch {
                    layoutReady.first { it }
                    binding.root.scrollTo(0, recallBinding.root.bottom)
                }
                categoryViewModel.resetAnchor()
            }
        }

        with(viewModel) {
            // An empty list switches the banner into register mode with a logo strip. A non-empty
            // list switches it into vehicle mode and binds the first vehicle.
            vehicleList.observe(viewLifecycleOwner) { vehicles ->
                if (vehicles.isEmpty()) {
                    // An empty list is logged as id "1".
                    tiaraTracker.logTiara(
                AnalyticsEvent.TiaraEvent(
                    page = "${this@HomeTabMyCarFragment.screenName}_차량정보",
                            parameters = mapOf("id" to "1", "name" to "등록안함")
                        )
                    )
                    binding.myCarBanner.myCarTitle.text = getString(R.string.home_tab_my_car_register_title)
                    binding.myCarBanner.myCarSubtitle.text = getString(R.string.home_tab_my_car_register_desc)
                    binding.myCarBanner.myCarTitle.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_16_plus_on),
                        null
                    )
                    // The car image is hidden in favour of the logo strip, and the adapter is
                    // attached only once.
                    binding.myCarBanner.myCarImg.isVisible = false
                    binding.myCarBanner.carLogoGroupList.apply {
                        isVisible = true
                        if (adapter == null) adapter = carLogoAdapter
                    }
                    carLogoAdapter.submitList(carLogoResIds)

                    // Each empty-list emission starts a scroll loop in the view lifecycle scope,
                    // so the loop ends with the view.
                    val animateJob = viewLifecycleOwner.lifecycleScope.launch { autoScrollCarLogos() }

                    viewLifecycleOwner.lifecycleScope.launch {
                        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        }
                        animateJob.cancel()
                    }

                    binding.myCarBanner.myCarTitles.run {
                        // The title block's width is 0 in register mode and WRAP_CONTENT in
                        // vehicle mode, and tapping it registers instead of editing.
                        layoutParams = layoutParams.apply { width = 0 }
                        setOnClickListener { openVehicleRegister() }
                    }
                } else {
                    binding.myCarBanner.myCarImg.isVisible = true
                    binding.myCarBanner.carLogoGroupList.isVisible = false
                    binding.myCarBanner.myCarTitles.run {
                        layoutParams = layoutParams.apply { width = ViewGroup.LayoutParams.WRAP_CONTENT }
                        setThrottledOnClickListener { openVehicleEditor() }
                    }
                    bindVehicle(vehicles[0])
                }
                // Applied in both branches so the title block is announced as a button.
                binding.myCarBanner.myCarTitles.run { this.setA11YButtonType() }
            }

            // Only Select results matter. The selected id is looked up in the current list, and if
            // it is not found nothing is logged or bound.
            selectedVehicle.observe(viewLifecycleOwner) { (_, vehicleResult) ->
                when (vehicleResult) {
                    is SelectVehicleResult.Select -> {
                        vehicleList.value?.firstOrNull { vehicle ->
                            vehicle.id == vehicleResult.vehicle.id
                        }?.apply {
                            logVehicleInfo(this)
                            bindVehicle(this)
                        }
                    }

                    else -> {}
                }
            }

            /** 리콜 영역 */
            vehicleRecalls.observe(viewLifecycleOwner) { recalls ->
                if (recalls.isEmpty()) {
                    // With no recalls, the section is only hidden and the previous recallList and
                    // adapter contents are left in place.
                    recallBinding.root.isVisible = false
                } else {
                    // The divider is hidden whenever recalls are shown.
                    binding.viewHomeDivider.isVisible = false

                    recallBinding.root.isVisible = true
                    recallList.clear()
                    recallList.addAll(recalls)
                    // Keeps any "show more" expansion across refreshes by showing max(previous
                    // count, 3). With 8 shown before and 20 arriving, 8 stay shown and the button
                    // appears. With 0 before and 2 arriving, both show and the button stays
                    // hidden.
                    val prevCnt = recallAdapter.itemCount
                    recallAdapter.recalls = (
                        recallList.take(max(prevCnt, 3))
                    )
                    recallBinding.homeMyCarShowMore
                        .isVisible = recallList.size > 3 && recallList.size > prevCnt
                    // Requests a layout pass, which the one-shot listener from setupRecalls waits
                    // for when the list was not yet laid out.
                    recallBinding.homeMyCarRecallList.requestLayout()
                }
            }
        }
    }

    /**
     * Builds the static sections. setupRecalls must run before observe(), since the recall
     * observers and the anchor scroll read recallBinding.
     */
    private fun view() {
        setupRecyclerView(binding.categories)
        setupAffordanceBanners()
        setupRecalls()
        initEventBanner(
            binding.eventBannerPager,
            binding.eventBannerPagerWrapper
        ) {
            // Event banner setup hides the divider through this callback.
            binding.viewHomeDivider.isVisible = false
        }
        bindTabContent(binding.noticeLayout)
        // The ad layout fills innerContainerAd and is then handed to initBizBoardAd with the
        // HOME_MYCAR client and this tab's code.
        val adBoardGroup = LayoutHomeAdsBinding.inflate(
            LayoutInflater.from(requireContext()),
            binding.root,
            false
        )
        binding.innerContainerAd.addView(
            adBoardGroup.root,
            android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        initBizBoardAd(
            binding.innerContainerAd,
            adBoardGroup,
            adLogger.fenvoVoAdClient.getValue(ServiceKey.HOME_MYCAR),
            tabType.code
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // After a result the selection dialog is closed and the selected vehicle is refreshed
        // without a loading dialog.
        carDialog?.dismissDialog()
        viewModel.invalidateSelectedVehicle(shouldActiveLoadingDialog = false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Side margins of the category list are recomputed for the new configuration.
        updateCatalogViewSideMargin(resources, binding.categories)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate so it exists before any view is built.
        carDialog = VehicleSelectDelegate(this, viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = HomeTabMyCarBinding.inflate(inflater, container, false).also {
        binding = it
        // The root is tagged with the MYCAR tab value before tab info is loaded from the
        // arguments.
        binding.root.tag = HomeTabContainerFragment.HomeTab.MYCAR
        loadTabInfoFromArguments()
    }.root

    override fun onStart() {
        super.onStart()
        // Each start refreshes the selected vehicle when needed and fetches recalls, and the
        // results reach the observers in observe().
        viewModel.invalidateSelectedVehicleIfNeeded(shouldActiveLoadingDialog = false)
        viewModel.getVehicleRecall()
    }

    override fun onStop() {
        // The flag is set before the fragment stops, and onStart calls
        // invalidateSelectedVehicleIfNeeded on the next return.
        viewModel.shouldReloadVehicles = true
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // view() runs before observe() so every view the observers touch, including recallBinding,
        // already exists.
        view()
        observe()
    }

    companion object {
    }
}
