package com.kakao.taxi.ui.pet.ui

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kakao.t.library.contactchooserdialog.PrileNiaDialogFragment
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.ui.base.BaseFragment
import com.kakao.taxi.ui.home.MapController
import dv.PageViewTrackable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.android.awaitFrame
import kotlin.coroutines.resume
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import q60.CallState2
import q60.CallViewModel
import q60.ReservationState
import tx.DisplayUtils
import v60.Pet
import w50.GateSearchItem
import x50.KoinOwner
import xj0.Logger
import z60.TiaraTracker2
import a20.StringResources
import f6.visible
import h60.GeoDistanceUtil

class PetTaxiOptionDetailFragment : BaseFragment(), KoinOwner, PageViewTrackable {
  private val reservationViewModel by sharedViewModel<CallViewModel>()

  private lateinit var bottomSheetBehavior: BottomSheetBehavior<ViewGroup>
  private lateinit var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback

  private var binding: GateSearchItem? = null
  private val screenTitle: String by lazyHelper()
  private var lastPaymentType: String? = null
  private val loadingDialog by dialogLazy()
  private var bottomPannelHeight = 0
  private var mapDetailCallback: MapController.MapLayer? = null
  private var couponCode: String? = null
  private var currentPaymentType: String? = null

  private var dialogMessage: String? = null
  private var isDetailLoaded = false
  private var isAnimating = false
  private var dateDialog: Dialog? = null
  private var selectedPets: List<Pet> = emptyList()


  //
  // ======== Private Functions ========
  //

  private fun getViewBinding(): GateSearchItem {
    // Throws if called before binding is set or after it is cleared.
    return binding ?: throw IllegalArgumentException("Required value was null.")
  }

  /**
   * 선택한 아이템과 예약 정보를 표시하고 bottom sheet 를 펼친다
   */
  private fun updateDetailView(item: RideItem) {
    loadPetsList()

    val reservationState = reservationViewModel.reservationState.value
    if (reservationState != null) {
      val callState = reservationViewModel.state.value as? CallState2.RouteReady
      with(getViewBinding()) {
        reservationTitle.isGone = true
        reservationInputDetail.isVisible = true

        reservationDate.text =
          callState?.reservationTime?.let { GeoDistanceUtil.showDate(it) }

        reservationTime.text =
          callState?.reservationTime?.let { GeoDistanceUtil.showTime(it) }
            .plus(
              when (reservationState) {
                is ReservationState.Rent -> {
                  " / ${callState?.let { GeoDistanceUtil.getHourString(it.rentTime) }}"
                }

                else -> {
                  ""
                }
              }
            )
      }
    } else {
      // 예약 정보 입력
      with(getViewBinding()) {
        reservationTitle.isVisible = true
        reservationInputDetail.isGone = true
      }
    }

    // No reservation state means an immediate call, so the button shows the plain call label.
    getViewBinding().btnCall.text = if (reservationViewModel.reservationState.value == null) {
      getString(StringResources.base_call_message)
    } else {
      getString(StringResources.taxi_reservation_text)
    }
    getViewBinding().btnCall.isEnabled = true
    getViewBinding().nameSelectedItem.text = item.displayAttribute?.name
    // 다른 사람 연락처가 있다면 초기값으로 세팅
    getViewModel().guestPhone.value?.let {
      setNumberSelectedText(it)
    }
    getViewBinding().iconSelectedItem.setImageResource(item.taxiImage)

    getViewBinding().btnSelectedItemInfo.visible()

    (getViewBinding().space2.layoutParams as ViewGroup.LayoutParams).apply {
      // The spacer is 12dp when the detail item is visible and 20dp otherwise.
      height = getDp(if (getViewBinding().detailItemWrapper.root.isVisible) 12 else 20)
    }.also(getViewBinding().space2::setLayoutParams)

    // bottom sheet 가 펼쳐져 있지 않으면 expanded 로 전환
    if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
      bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
  }

  private fun handleCallButton() {
    Logger.Forest.d("handleCallBtn()")
    // Does nothing unless a route is ready, because origin and destination come from that state.
    val state = reservationViewModel.state.value as? CallState2.RouteReady ?: return
    getViewModel().requestCall(
      state.orig,
      state.dest,
      state,
      reservationViewModel.reservationState.value,
      selectedPets,
    )
  }

  /**
   * 아이템 정보 노출 여부에 따라 하단 패널 전환
   */
  private fun toggleItemInfo() {
    // When item info is showing, back hides it and restores the bottom panel.
    if (getViewBinding().itemInfoWrapper.root.isVisible) {
      expandBottomPanel()
    } else {
      hideBottomPanel()
    }
  }

  private fun showPrileNia() {
    TiaraTracker2.addNewTiaraEventForPet(
      "${getScreenName()}_탑승자변경클릭"
    )
    val dialogFragment = PrileNiaDialogFragment.newInstance(null, null, null, false, false, true, dialogMessage)
    dialogFragment.show(childFragmentManager, "contact_chooser")
  }

  private fun expandBottomPanel() {
    // isAnimating stops a second expand from starting while the toolbar animation is running. The
    // view check skips the call when the fragment has no view.
    if (isAnimating.not() && view != null) {
      lifecycleScope.launch {
        getViewBinding().homeTopToolbarRound.root
          .animate()
          .setDuration(300L)
          .withStartAction {
            isAnimating = true
          }
          .withEndAction {
            isAnimating = false
          }
          .translationY(0f)
        // Resets the item info scroll to the top so it starts there the next time it is shown.
        getViewBinding().itemInfoWrapper.taxiInfoScrollView.scrollTo(0, 0)
        launch { ItemInfoSlideDownAction(childBinding = getViewBinding()) }
        launch {
          ItemInfoBgDimFadeOutAction(childBinding = getViewBinding())
        }
        launch {
          BgDimFadeOutAction(childBinding = getViewBinding())
        }
        // Matches the 300 ms toolbar animation. The panel height goes back to WRAP_CONTENT only
        // after the slide and fade actions have had time to run.
        delay(300)
        val params = getViewBinding().homeBottomPannelPayment.layoutParams as CoordinatorLayout.LayoutParams
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        getViewBinding().homeBottomPannelPayment.layoutParams = params
      }
    }
  }

  private fun registerBackCallback() {
    // The callback is tied to this fragment's lifecycle. While it is registered, back toggles the
    // item info panel instead of leaving the screen.
    requireActivity().onBackPressedDispatcher.addCallback(this, true) {
      toggleItemInfo()
    }
  }

  // 레이아웃이 끝날 때까지 대기
  private suspend fun View.awaitLayout() = suspendCancellableCoroutine<Unit> { cont ->
    if (isLaidOut && !isLayoutRequested) cont.resume(Unit)
    else {
      val listener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
          view: View,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int,
          oldLeft: Int,
          oldTop: Int,
          oldRight: Int,
          oldBottom: Int,
        ) {
          // The listener removes itself on the first layout change, so the continuation is resumed
          // only once.
          view.removeOnLayoutChangeListener(this)
          cont.resume(Unit)
        }
      }
      // Removes the listener if the waiting coroutine is cancelled, so a later layout pass does
      // not try to resume a finished continuation.
      cont.invokeOnCancellation { removeOnLayoutChangeListener(listener) }
      addOnLayoutChangeListener(listener)
    }
  }

  private fun setupBottomSheet() {
    lifecycleScope.launch {
      // Waits for both views to be laid out and one more frame before reading bottomPannelHeight.
      // With 200 px and a density of 2, the spacer becomes 200 + 32 = 232 px.
      getViewBinding().optRoot.awaitLayout()
      getViewBinding().paypannelBottomSpace.awaitLayout()
      awaitFrame()
      (getViewBinding().paypannelBottomSpace.layoutParams as ViewGroup.LayoutParams).apply {
        height = bottomPannelHeight + DisplayUtils.dpToPx(requireContext(), 16)
      }.also(getViewBinding().paypannelBottomSpace::setLayoutParams)
    }

    bottomSheetBehavior =
      BottomSheetBehavior.from(getViewBinding().homeBottomPannelPayment)

    bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Any slide is pushed straight back to expanded, so the user cannot drag the sheet closed.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
      }

      override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
          BottomSheetBehavior.STATE_DRAGGING -> {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
          }

          BottomSheetBehavior.STATE_EXPANDED -> {
            showPetInfoPopupIfNeeded()
          }

          BottomSheetBehavior.STATE_COLLAPSED -> {
            // The dim background is hidden only when the sheet reaches collapsed.
            getViewBinding().bgDim.isGone = true
          }
        }
      }
    }
    bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
  }

}
