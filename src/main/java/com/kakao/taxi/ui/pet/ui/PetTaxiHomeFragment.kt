/*
 * Runs the pet taxi home screen: it shows title texts, the current location as the departure, a
 * summary of the chosen pets, and entry points to search and to pet selection, registration and
 * deletion dialogs. Both view models are shared with the host activity, so the search navigation
 * and pet data live beyond this fragment. The pet choice is kept in two places, selectedPets for
 * this fragment and PetTaxiPrefs.lastUsePetsIds across launches, and an empty selectedPets means
 * fall back to the last-used lookup. onViewCreated wires insets, intent flags, texts, observers
 * and clicks; each onResume and each put or delete completion reloads the list into updatePetInfo.
 * The flags shouldRefreshPets and registerOnResume let that reload reopen a dialog, which chains
 * the select, register and delete dialogs back into one another.
 */
package com.kakao.taxi.ui.pet.ui

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.dialog.standardDialog
import app.dialog.ImageSource
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import com.kakao.taxi.ui.base.BaseFragment
import com.kakao.taxi.ui.home.PlaceItem
import analytics2.ScreenTrackable as PageViewTrackable
import analytics2.ScreenType
import analytics2.AnalyticsEvent
import com.kakao.taxi.R.string as StringResources
import com.kakao.taxi.R.drawable as DrawableResources
import com.kakao.taxi.R.layout as LayoutResources
import app.location8.withPrefix
import app.call.session.PetTaxiPrefs
import app.reservation.RideViewModel
import app.ui.util.toast
import app.ui.util.showSafely
import app.ui.util.format
import app.ui.util.TextStyle
import app.ui.util.applyStyle
import app.pet.PetsList
import app.pet.delete.PetDeleteDialog
import app.pet.delete.PetRegisterDialog
import app.pet.delete.PetSelectDialog
import com.kakao.taxi.databinding.TaxiFragmentPetHomeBinding
import app.di24.KoinProvider
import petoption.PetTaxiOptionViewModel
import livedata.ext.awaitValue
import app.taxi.tiara.addNewTiaraEventWithSessionId
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class PetTaxiHomeFragment :
    BaseFragment(),
    KoinProvider,
    PageViewTrackable {
    /**
     * Set in onCreateView and cleared in onDestroyView; requireBinding throws
     * IllegalArgumentException if called outside that window, including from coroutines that
     * resume after the view is gone.
     */
    private var binding: TaxiFragmentPetHomeBinding? = null

    /**
     * Taken from the activity intent's "pet_register" extra; updatePetInfo opens a dialog once for
     * it and then clears it so later reloads do not reopen one.
     */
    private var registerOnResume: Boolean = false

    /**
     * Only the presence of "extra_route" matters, its value is never read; when present, every
     * non-null callProperties emission sends the user straight to search.
     */
    private var hasExtraRoute: Boolean = false

    /**
     * Set when the user registers, deletes or taps add, so that the next list reload in
     * updatePetInfo reopens the selection dialog; the register dialog's cancel also consumes it.
     */
    var shouldRefreshPets = false

    /**
     * Empty means "nothing chosen in this fragment yet", which makes every reader fall back to
     * viewModel.getLastUsedIds over the current pet list.
     */
    var selectedPets: List<PetsList> = emptyList()

    /**
     * Inflates the layout and binds it in one step so the binding exists before onViewCreated
     * touches any view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view =
            inflater.inflate(
                LayoutResources.taxi_fragment_pet_home,
                container,
                false,
            )
        binding = TaxiFragmentPetHomeBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun requireBinding(): TaxiFragmentPetHomeBinding = requireNotNull(binding)

    /**
     * Both view models are scoped to the activity, so state such as petsListLiveData and the
     * search navigation is shared with the activity and any other fragment using it.
     */
    private val viewModel: PetTaxiOptionViewModel by activityViewModel()
    private val searchViewModel: RideViewModel by activityViewModel()

    override fun onResume() {
        super.onResume()
        // Runs before loadPetsList, whose dialogs read and write PetTaxiPrefs.
        PetTaxiPrefs.initPref(requireContext())
        loadPetsList()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Copies only the top inset of the union of system bars and keyboard into petHomeRoot's
        // top padding, keeping the other three paddings; returning windowInsets unchanged leaves
        // the insets available to child views.
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding().root) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            requireBinding().petHomeRoot.setPadding(
                requireBinding().petHomeRoot.paddingLeft,
                insets.top,
                requireBinding().petHomeRoot.paddingRight,
                requireBinding().petHomeRoot.paddingBottom,
            )
            windowInsets
        }
        // The intent is read on every view creation, but registerOnResume is cleared once handled,
        // so the register or select prompt appears only once per view.
        registerOnResume = requireActivity().intent.getBooleanExtra("pet_register", false)
        hasExtraRoute = requireActivity().intent.hasExtra("extra_route")
        viewModel.reservationProperties
        // Texts are set up before the observers and click listeners so the origin box is already
        // non-editable when the first location value arrives.
        setupTexts()
        observeViewModel()
        setClickListeners()
    }

    private fun setClickListeners() {
        val binding = requireBinding()
        binding.apply {
            petHomeBackButton.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            petHomeSubTitle.setOnClickListener {
                // Tapping the subtitle before callProperties has loaded does nothing, because the
                // intro link comes from it.
                val callProperties = viewModel.callProperties.value ?: return@setOnClickListener

                if (isAdded) {
                    val clickedEventName = screenName + "_웹뷰선택"
                    addNewTiaraEventWithSessionId(
                        AnalyticsEvent.NewTiaraEvent(actionName = clickedEventName, customPageName = screenName, sectionName = sectionName),
                        true,
                    )
                    // Same intro page as the automatic first-run launch in observeViewModel, but
                    // with isFirstEntry=false to mark a manual revisit.
                    val introLink = callProperties.reservation.pet.introLink + "/?isFirstEntry=false"
                    PetIntroWebViewActivity.startPetWebViewActivity(
                        requireContext(),
                        introLink,
                    )
                }
            }
            petHomeRegisterPetLayout.setOnClickListener {
                val petsList = viewModel.petsListLiveData.value.orEmpty()
                // A fragment-level choice wins; otherwise the last-used pets resolved against the
                // current list are preselected in the dialog.
                val selectedIds = selectedPets.ifEmpty { viewModel.getLastUsedIds(petsList) }

                // 선택 펫 정보가 없는 경우
                if (selectedIds.isEmpty() && petsList.isEmpty()) {
                    showRegisterPetDialog()
                } else {
                    // Reached whenever either list has entries, so even with an empty fetched list
                    // the selection dialog opens if some selection is still held.
                    showSelectPetDialog(petsList, selectedIds)
                }
                val clickedEventName = screenName + "_반려동물"
                addNewTiaraEventWithSessionId(
                    AnalyticsEvent.NewTiaraEvent(actionName = clickedEventName, customPageName = screenName, sectionName = sectionName),
                    true,
                )
            }
            petHomeOriginLayout.setOnClickListener {
                // Origin and destination taps do the same navigation; only the "type" meta of the
                // logged event tells them apart.
                searchViewModel.moveToSearch()
                val clickedEventName = screenName + "_검색클릭"
                addNewTiaraEventWithSessionId(
                    AnalyticsEvent.NewTiaraEvent(actionName = clickedEventName, eventMetas = mapOf("type" to "depart"), customPageName = screenName, sectionName = sectionName),
                    true,
                )
            }
            petHomeDestinationLayout.setOnClickListener {
                searchViewModel.moveToSearch()
                val clickedEventName = screenName + "_검색클릭"
                addNewTiaraEventWithSessionId(
                    AnalyticsEvent.NewTiaraEvent(actionName = clickedEventName, eventMetas = mapOf("type" to "destination"), customPageName = screenName, sectionName = sectionName),
                    true,
                )
            }
        }
    }

    private fun observeViewModel() {
        viewModel.apply {
            // Both error sources show the same network-check toast, one through an explicit
            // getString and one through the resource id overload.
            exceptionEvent.observe(
                viewLifecycleOwner,
                Observer {
                    requireContext().toast(requireContext().getString(StringResources.base_network_check_detail))
                },
            )
            networkErrorOccurred.observe(
                viewLifecycleOwner,
                Observer {
                    requireContext().toast(StringResources.base_network_check_detail)
                },
            )
            callProperties.observe(
                viewLifecycleOwner,
                Observer {
                    if (it == null) return@Observer
                    // The intro page opens automatically only while PetTaxiPrefs.firstInitForPet
                    // is true, then the flag is cleared so later emissions and launches skip it.
                    if (PetTaxiPrefs.firstInitForPet && isAdded) {
                        val introLink = it.reservation.pet.introLink + "/?isFirstEntry=true"
                        PetIntroWebViewActivity.startPetWebViewActivity(
                            requireContext(),
                            introLink,
                        )
                        PetTaxiPrefs.firstInitForPet = false
                    }
                    // intent 에 extra 가 있으면 바로 검색으로 이동
                    if (hasExtraRoute) {
                        searchViewModel.moveToSearch()
                    }
                },
            )
            currentLocationData.observe(
                viewLifecycleOwner,
                Observer {
                    // Each location update resets the departure icon and text; the origin box is
                    // display-only, so this is its only content.
                    requireBinding().origin.decorator = LocationInputBox.Decorator.DepartureIcon
                    requireBinding().origin.setLocationText(it.withPrefix())
                },
            )

            // After a registration or deletion completes the list is fetched again, and
            // updatePetInfo then handles any pending shouldRefreshPets reopen.
            putSuccessLiveData.observe(viewLifecycleOwner) {
                loadPetsList()
            }
            deleteCompleteLiveData.observe(viewLifecycleOwner) {
                loadPetsList()
            }
        }
    }

    /**
     * launchWhenResumed suspends the block while the fragment is not resumed, so updatePetInfo
     * only touches views while the screen is in front.
     */
    private fun loadPetsList() {
        lifecycleScope.launchWhenResumed {
            val petsList = viewModel.petsListData.awaitValue()
            updatePetInfo(petsList)
        }
    }

    private fun setupTexts() {
        requireBinding().apply {
            petHomeTitle.text =
                requireContext().applyStyle(
                    getString(StringResources.taxi_pet_main_title),
                    TextStyle.COLOR_HIGHLIGHT,
                )
            petHomeSubTitle.text =
                requireContext().applyStyle(
                    getString(StringResources.taxi_pet_main_sub_title),
                    TextStyle.BOLD,
                )
            // Horizontal padding is removed while the vertical padding is kept as laid out.
            origin.setPadding(0, origin.paddingTop, 0, origin.paddingBottom)
            origin.setHint(StringResources.base_searching_origin)

            // The origin box accepts no clicks or edits itself; taps go to petHomeOriginLayout,
            // which opens search instead.
            origin.setClickable(false)
            origin.editing = false

            // Once resumed, the awaited current location is wrapped as a zoom item marked
            // CURRENT_LOCATION and handed to convertIntermediateSource.
            lifecycleScope.launchWhenResumed {
                val currentLocation = viewModel.currentLocation.awaitValue()
                val gateState = PlaceItem.ZoomLocationItem(currentLocation, from = PlaceItem.PlaceSource.CURRENT_LOCATION)
                viewModel.convertIntermediateSource(gateState)
            }
        }
    }

    private fun updatePetInfo(petList: List<PetsList>) {
        // The resolved selection is written back, so once non-empty it sticks across reloads and
        // the last-used lookup is no longer consulted until a delete clears selectedPets.
        val selectedIds = selectedPets.ifEmpty { viewModel.getLastUsedIds(petList) }
        selectedPets = selectedIds

        requireBinding().run {
            // The view is reused across reloads, so style, icon and the change and sub-pet views
            // are reset first and each branch below only turns on what it needs.
            petHomePetInfoTitle.setTypeface(null, Typeface.NORMAL)
            petHomePetInfoTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            petHomeAddButton.setImageResource(DrawableResources.ic_24_add)
            petHomePetChangeText.visibility = View.GONE
            petHomeSubPetIcon.visibility = View.GONE

            // Three cases: no pets at all asks to register, pets but no selection asks to select,
            // and any selection shows the pet summary; each logs an exposure event whose "type"
            // names the case.
            if (selectedIds.isEmpty() && petList.isEmpty()) {
                petHomePetInfoTitle.text =
                    requireContext().applyStyle(
                        getString(StringResources.taxi_pet_main_register_pet_text),
                        TextStyle.BOLD,
                    )
                val eventName = screenName + "_반려동물노출"
                addNewTiaraEventWithSessionId(
                    AnalyticsEvent.NewTiaraEvent(actionName = eventName, eventMetas = mapOf("type" to "register", "id" to "0"), customPageName = screenName, sectionName = sectionName),
                    true,
                )
            } else if (selectedIds.isEmpty() && petList.isNotEmpty()) {
                petHomePetInfoTitle.text =
                    requireContext().applyStyle(
                        getString(StringResources.taxi_pet_main_select_pet_text),
                        TextStyle.BOLD,
                    )
                val eventName = screenName + "_반려동물노출"
                addNewTiaraEventWithSessionId(
                    AnalyticsEvent.NewTiaraEvent(actionName = eventName, eventMetas = mapOf("type" to "select", "id" to "0"), customPageName = screenName, sectionName = sectionName),
                    true,
                )
            } else {
                petHomePetChangeText.visibility = View.VISIBLE
                petHomePetInfoTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                petHomePetInfoTitle.setTypeface(null, Typeface.BOLD)

                if (selectedIds.size == 1) {
                    // 선택 펫 1명 일 때
                    val onePet = petList.firstOrNull { it.id == selectedIds[0].id }
                    // If the single selected id is not in the fetched list, the icon stays the add
                    // icon set above and the title is not set here.
                    if (onePet != null) {
                        petHomeAddButton.setImageResource(if (onePet.kind == "DOG") DrawableResources.ic_32_dog_small else DrawableResources.ic_32_cat_small)
                        petHomePetInfoTitle.text = onePet.name
                    }
                } else {
                    // 복수일 때
                    val dog = selectedIds.firstOrNull { it.kind == "DOG" }
                    val cat = selectedIds.firstOrNull { it.kind == "CAT" }
                    // The first selected pet drives the main icon and the name; its kind is also
                    // stored in the tag so the sub icon below can pick the other kind.
                    val position = selectedIds.first()

                    petHomeAddButton.setImageResource(if (position.kind == "DOG") DrawableResources.ic_32_dog_small else DrawableResources.ic_32_cat_small)
                    petHomeAddButton.tag = position.kind
                    petHomePetInfoTitle.text =
                        format(
                            StringResources.taxi_pet_name_count,
                            requireContext(),
                            "pet_name" to (
                                position.name.let {
                                    // Names of 8 or more characters keep their first 6 and gain
                                    // "...", so "Chocolate" becomes "Chocol..." while a
                                    // 7-character name stays whole.
                                    if (it.length >= 8) it.substring(0, 6) + "..." else it
                                }
                            ),
                            "n" to " ${selectedIds.size - 1}",
                        )

                    // 개와 고양이가 함께 선택되면 다른 종류의 아이콘도 표시
                    if (dog != null && cat != null) {
                        // The sub icon shows the kind opposite to the main one: a DOG tag shows
                        // the cat icon, anything else shows the dog icon.
                        petHomeSubPetIcon.visibility = View.VISIBLE
                        petHomeSubPetIcon.setImageResource(
                            if (petHomeAddButton.tag == "DOG") {
                                DrawableResources.ic_32_cat_small
                            } else {
                                DrawableResources.ic_32_dog_small
                            },
                        )
                    }
                }

                val eventName = screenName + "_반려동물노출"
                addNewTiaraEventWithSessionId(
                    AnalyticsEvent.NewTiaraEvent(actionName = eventName, eventMetas = mapOf("type" to "pet", "id" to selectedIds.size.toString()), customPageName = screenName, sectionName = sectionName),
                    true,
                )
            }

            // This is how a register, add or delete action brings the user back to the selection
            // dialog after the list has been reloaded.
            if (shouldRefreshPets) {
                shouldRefreshPets = false
                showSelectPetDialog(petList, selectedIds.ifEmpty { viewModel.getLastUsedIds(petList) })
            }

            // With pets on file the selection dialog opens with the current choice; with none,
            // registration opens directly.
            if (registerOnResume) {
                if (petList.isNotEmpty()) {
                    showSelectPetDialog(petList, selectedPets)
                } else {
                    showRegisterPetDialog()
                }
                this@PetTaxiHomeFragment.registerOnResume = false
            }
        }
    }

    /**
     * Cancel dismisses the confirmation; the destructive button only runs onClickConfirm, which
     * decides what else to dismiss.
     */
    private fun showDeleteConfirmDialog(onClickConfirm: () -> Unit) {
        showSafely(
            standardDialog(this) {
                icon(ImageSource.IconStyle.InfoIcon)
                title(StringResources.taxi_pet_delete_dialog_title)
                message(StringResources.taxi_pet_delete_dialog_message)
                negativeButton {
                    text(getString(StringResources.base_cancel))
                    onClick {
                        dialog.dismiss()
                    }
                }
                positiveButton {
                    destructive(true)
                    text(getString(StringResources.taxi_delete_button_text))
                    onClick {
                        onClickConfirm.invoke()
                    }
                }
            },
        )
    }

    private fun showDeletePetDialog() {
        // Nothing opens if the pet list has not loaded yet.
        viewModel.petsListLiveData.value?.let { petsList ->
            showSafely(
                PetDeleteDialog.Builder().apply {
                    setPetsList(petsList)
                    // Cancelling deletion goes back to the selection dialog, rebuilt from the
                    // latest list and the current or last-used choice.
                    setOnClickCancelListener {
                        val cancelPetsList = viewModel.petsListLiveData.value.orEmpty()
                        val selectedIds = selectedPets.ifEmpty { viewModel.getLastUsedIds(cancelPetsList) }
                        showSelectPetDialog(cancelPetsList, selectedIds)
                    }
                    setShowDeleteAlertListener { dialog, deleteLists ->
                        showDeleteConfirmDialog {
                            // Like the per-item delete below, only the deleted ids leave the
                            // last-used list.
                            selectedPets = listOf()
                            // For example, last-used ids ["3", "5", "7"] with deleteLists [5]
                            // become ["3", "7"]; this path dismisses the delete dialog but does
                            // not set shouldRefreshPets.
                            PetTaxiPrefs.lastUsePetsIds =
                                PetTaxiPrefs.lastUsePetsIds.filterNot { it in deleteLists.map(Int::toString) }
                            viewModel.deleteRegisterPetIds(deleteLists)
                            dialog.dismiss()
                        }
                    }
                    setOnClickDeleteListener {
                        selectedPets = listOf()
                        // Each deleted id removes one matching entry from the stored last-used ids
                        // before the delete request is sent.
                        val lastUsePetsIds = PetTaxiPrefs.lastUsePetsIds.toMutableList()
                        it.map { it.toString() }.forEach {
                            lastUsePetsIds.remove(it)
                        }
                        PetTaxiPrefs.lastUsePetsIds = lastUsePetsIds
                        viewModel.deleteRegisterPetIds(it)
                        // Unlike the confirmed path above, this one asks the next reload to reopen
                        // the selection dialog.
                        shouldRefreshPets = true
                    }
                }.create(requireContext()),
            )
        }
    }

    private fun showRegisterPetDialog() {
        showSafely(
            PetRegisterDialog.Builder().apply {
                // The current list is handed over only when it has loaded.
                viewModel.petsListLiveData.value?.let { petsList -> setPetsList(petsList) }
                setOnClickCancelListener {
                    // A set flag means the user came from the selection dialog's add button, so
                    // cancelling returns there instead of just closing.
                    if (shouldRefreshPets) {
                        shouldRefreshPets = false
                        val petsList = viewModel.petsListLiveData.value.orEmpty()
                        val selectedIds = selectedPets.ifEmpty { viewModel.getLastUsedIds(petsList) }
                        showSelectPetDialog(petsList, selectedIds)
                    }
                    val clickedEventName = screenName + "_반려동물_등록"
                    addNewTiaraEventWithSessionId(
                        AnalyticsEvent.NewTiaraEvent(actionName = clickedEventName, eventMetas = mapOf("type" to "no"), customPageName = screenName, sectionName = sectionName),
                        true,
                    )
                }
                setOnClickConfirmListener { petName, petKind, petSize ->
                    shouldRefreshPets = true
                    viewModel.registerPet(petName, petKind, petSize)

                    val clickedEventName = screenName + "_반려동물_등록"
                    addNewTiaraEventWithSessionId(
                        AnalyticsEvent.NewTiaraEvent(actionName = clickedEventName, eventMetas = mapOf("type" to "yes"), customPageName = screenName, sectionName = sectionName),
                        true,
                    )
                }
            }.create(requireContext()),
        )
    }

    /**
     * The parameter shadows the property of the same name, which is why the listeners below write
     * the property through this@PetTaxiHomeFragment.
     */
    private fun showSelectPetDialog(
        petsList: List<PetsList>,
        selectedPets: List<PetsList>,
    ) {
        showSafely(
            PetSelectDialog.Builder().apply {
                setPetsList(petsList)
                setSelectedPetsList(selectedPets)
                setOnClickDeleteListener {
                    showDeletePetDialog()
                }
                setAddItemClickListener {
                    shouldRefreshPets = true
                    // The current choice is kept for the round trip through registration only when
                    // more than one pet is selected.
                    if (it.size > 1) {
                        this@PetTaxiHomeFragment.selectedPets = it
                    }
                    showRegisterPetDialog()
                }
                setOnClickCancelListener {
                    val clickedEventName = screenName + "_반려동물_선택"
                    addNewTiaraEventWithSessionId(
                        AnalyticsEvent.NewTiaraEvent(actionName = clickedEventName, eventMetas = mapOf("type" to "no"), customPageName = screenName, sectionName = sectionName),
                        true,
                    )
                }
                setPetsSelectItemListener {
                    // A confirmed choice replaces the stored last-used ids wholesale with the
                    // chosen ids as strings, updates this fragment's choice and moves on to
                    // search.
                    val lastUsePetIds = it.map { it.id.toString() }.toMutableList()
                    PetTaxiPrefs.lastUsePetsIds = lastUsePetIds
                    this@PetTaxiHomeFragment.selectedPets = it
                    searchViewModel.moveToSearch()
                    val clickedEventName = screenName + "_반려동물_선택"
                    val properties =
                        mapOf(
                            "type" to "yes",
                            "id" to (if (it.isEmpty()) "0" else it.size.toString()),
                        )
                    addNewTiaraEventWithSessionId(
                        AnalyticsEvent.NewTiaraEvent(actionName = clickedEventName, eventMetas = properties, customPageName = screenName, sectionName = sectionName),
                        true,
                    )
                }
                // Called by the dialog when the user checks more pets than it allows; the fragment
                // only shows the warning toast.
                setShowSelectedOverCheckListener {
                    requireContext().toast(getString(StringResources.taxi_pet_selected_warning_text))
                }
            }.create(requireContext()),
        )
    }

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    /**
     * Used as the prefix of every event action name here, giving names such as "펫_홈_반려동물".
     */
    override val screenName: String
        get() = "펫_홈"

    override val sectionName: String
        get() = "펫"
}
