/*
 * Shows a caution dialog for a ride, listing the image-and-tip notices from the ride item's
 * display attributes, which arrive as fragment arguments. When the view is created, the complete
 * image/tip pairs are collected into two parallel lists and one row is inflated per pair. A
 * lifecycle coroutine then waits for the scroll view's layout to decide whether the content
 * overflows. If it does, a title and confirm button are placed inside the scrolled content and the
 * fixed title and bottom layout are hidden; if not, the list is centred. Either confirm button
 * stores the preference only when its checkbox is ticked, then dismisses, which fires the dismiss
 * callback.
 */
package com.kakao.taxi.util

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.RideItem
import com.squareup.picasso.Picasso
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import app.taxi.binding.TaxiRidingCautionChildDialogBinding
import app.taxi.binding.TaxiRidingCautionDialogBinding
import app.taxi.binding.TaxiRidingCautionNoticeBinding
import app.taxi.binding.TaxiRidingChildCautionBinding
import app.autoclear.autoCleared
import app.di24.KoinProvider
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.mp.KoinPlatformTools
import com.kakao.taxi.R
import app.call.session.LocalUserPrefs
import app.keyboard.dpToPx
import app.keyboard.updateMargin

class RidingCautionDialog : DialogFragment(), KoinProvider {

    private var binding by autoCleared<TaxiRidingCautionDialogBinding>()

    // Picasso comes from the component's own scope when it has one, otherwise from the root scope
    private val picasso: Picasso by lazy(KoinPlatformTools.defaultLazyMode()) {
        val koinComponent: KoinComponent = this
        (if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope)
            .get<Picasso>(Picasso::class, null, null)
    }
    /**
     * Kept parallel with noticeTexts: entries are only ever added in pairs, so one index gives a
     * notice's image and its text.
     */
    private val noticeImages = arrayListOf<String?>()
    private val noticeTexts = arrayListOf<String?>()
    internal var onDismissListener: () -> Unit = {}

    private val rideItem: RideItem by lazy {
        // With no argument, it falls back to a default item, so the dialog still builds, with
        // whatever notices that item carries.
        requireArguments().getParcelable(KEY_RIDE_ITEM) ?: RideItem.createDefaultItem()
    }

    private val driverType: String by lazy {
        requireArguments().getString(KEY_DRIVER_TYPE) ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TaxiRidingCautionTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TaxiRidingCautionDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindNotices()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's own dismissal; the default listener does nothing, and
        // setOnDismissListener replaces it rather than adding to it.
        onDismissListener.invoke()
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismissListener = listener
    }

    private fun bindNotices() {
        collectNotices()

        binding.apply {
            taxiRidingCautionDialogTitle.text = rideItem.displayAttribute?.noticeTitle

            noticeImages.mapIndexed { index, imageUrl ->
                val childBinding = TaxiRidingCautionNoticeBinding.inflate(layoutInflater).apply {
                    taxiRidingCautionNoticeText.text = noticeTexts[index]
                    picasso.load(imageUrl).into(taxiRidingCautionNoticeImage)
                    // Clears the last row's padding so no gap trails the final notice; with three
                    // notices, only index 2 is affected.
                    if (noticeImages.size - 1 == index) {
                        root.setPadding(0, 0, 0, 0)
                    }
                }
                taxiRidingCautionNoticeLayout.addView(childBinding.root)
            }

            // Suspends until layout, because the rows just added must be measured before overflow
            // can be judged; lifecycleScope cancels this wait if the fragment is destroyed first.
            lifecycleScope.launch {
                if (isScrollable()) {
                    TaxiRidingCautionChildDialogBinding.inflate(layoutInflater).apply {
                        TaxiRidingChildCautionBinding.inflate(layoutInflater).apply {
                            taxiRidingCautionChildDialogTitle.text = rideItem.displayAttribute?.noticeTitle

                            taxiRidingChildCautionConfirmBtn.setOnClickListener {
                                // `this` here is the child caution binding, so its own checkbox
                                // decides whether the preference is saved.
                                onChildConfirmClicked(this,this@RidingCautionDialog, it)
                            }
                            // 스크롤이 되면 클릭버튼이 없기 때문에 부모 상단 margin 값 0 으로
                            taxiRidingCautionScrollview.updateMargin(top = 0)
                            root.setPadding(0, TaxiPlugin.applicationContext.dpToPx(20), 0, 0)
                        }.also {
                            // Inside also, `root` is the child dialog binding's root and goes
                            // first in the list, while `it.root` (the child caution view) is
                            // appended after the last notice.
                            taxiRidingCautionNoticeLayout.addView(root, 0)
                            taxiRidingCautionNoticeLayout.addView(it.root)
                        }
                    }.also {
                        // The header title and bottom layout are hidden because the inserted child
                        // views now supply the title and confirm button inside the scrolled list.
                        taxiRidingCautionDialogTitle.visibility = View.GONE
                        taxiRidingCautionBottomLayout.visibility = View.GONE
                    }
                } else {
                    // The cast requires the notice layout's parent to supply
                    // FrameLayout.LayoutParams; any other parent type throws ClassCastException
                    // here.
                    val layoutParams = taxiRidingCautionNoticeLayout.layoutParams as FrameLayout.LayoutParams
                    layoutParams.gravity = Gravity.CENTER_VERTICAL
                    taxiRidingCautionNoticeLayout.layoutParams = layoutParams
                }
            }

            taxiRidingCautionConfirmBtn.setOnClickListener {
                onConfirmClicked(this, this@RidingCautionDialog, it)
            }
        }
    }

    private fun onConfirmClicked(
        cautionBinding: TaxiRidingCautionDialogBinding,
        rideCautionDialog: RidingCautionDialog,
        view: View
    ) = with(cautionBinding) {
        if (taxiRidingCautionCheckbox.isChecked) {
            // The preference is written only when the box is ticked, but the dialog is dismissed
            // either way.
            LocalUserPrefs.setRidingCautionNoticePopup(rideCautionDialog.rideItem, driverType = rideCautionDialog.driverType)
        }
        rideCautionDialog.dismiss()
    }

    private fun onChildConfirmClicked(
        childInflater: TaxiRidingChildCautionBinding,
        rideCautionDialog: RidingCautionDialog,
        view: View
    ) = with(childInflater) {
        if (taxiRidingChildCautionCheckbox.isChecked) {
            LocalUserPrefs.setRidingCautionNoticePopup(rideCautionDialog.rideItem, driverType = rideCautionDialog.driverType)
        }
        rideCautionDialog.dismiss()
    }

    private fun collectNotices() {
        rideItem.displayAttribute?.apply {
            // Each slot counts only when both image and tip are non-null; with slots 1 and 3
            // complete and slot 2 missing its tip, the lists hold two entries, for slots 1 and 3,
            // in order.
            if (noticeImage1 != null && noticeTip1 != null) {
                noticeImages.add(noticeImage1)
                noticeTexts.add(noticeTip1)
            }
            if (noticeImage2 != null && noticeTip2 != null) {
                noticeImages.add(noticeImage2)
                noticeTexts.add(noticeTip2)
            }
            if (noticeImage3 != null && noticeTip3 != null) {
                noticeImages.add(noticeImage3)
                noticeTexts.add(noticeTip3)
            }
            if (noticeImage4 != null && noticeTip4 != null) {
                noticeImages.add(noticeImage4)
                noticeTexts.add(noticeTip4)
            }
            if (noticeImage5 != null && noticeTip5 != null) {
                noticeImages.add(noticeImage5)
                noticeTexts.add(noticeTip5)
            }
        }
    }

    private suspend fun isScrollable(): Boolean = with(binding.taxiRidingCautionScrollview) {
        // Fast path: when the view is already laid out with no pending layout request, it resumes
        // at once; otherwise it waits for the next layout change.
        suspendCancellableCoroutine<Unit> { cont ->
            if (isLaidOut && !isLayoutRequested) {
                // View 가 이미 레이아웃된 상태
                cont.resume(Unit)
            } else {
                // View 가 아직 레이아웃되지 않았다면 리스너를 등록한다.
                val listener = LayoutChangeListener(cont)
                // Unregistering on cancellation keeps the view from holding a listener and
                // continuation that can no longer be resumed.
                cont.invokeOnCancellation { removeOnLayoutChangeListener(listener) }
                addOnLayoutChangeListener(listener)
            }
        }
        // The scroll view's single child holds all content, so its height is the full content
        // height.
        val childHeight = getChildAt(0).height
        // Overflows when the visible height is less than the content plus vertical padding: height
        // 600, child 550, padding 30 and 30 gives 600 < 610, so scrollable.
        height < childHeight + paddingTop + paddingBottom
    }

    companion object {
        private const val KEY_RIDE_ITEM = "key_ride_item"
        private const val KEY_DRIVER_TYPE = "key_dirver_type"

        /**
         * Values go into the arguments Bundle so they survive fragment recreation; driverType
         * defaults to an empty string.
         */
        fun newInstance(rideItem: RideItem, driverType: String = "") =
            RidingCautionDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_RIDE_ITEM, rideItem)
                    putString(KEY_DRIVER_TYPE, driverType)
                }
            }
    }
}
