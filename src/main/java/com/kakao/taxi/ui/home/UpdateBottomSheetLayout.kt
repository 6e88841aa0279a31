/*
 * Sizes the option-list bottom sheet by ride item count. One to four items get a fixed panel
 * height and peek height with the expand callback removed, while five or more add the callback and
 * peek at four and a half rows.
 */
package com.kakao.taxi.ui.home

import androidx.core.view.updateLayoutParams
import app.keyboard.dpToPx
import com.kakao.taxi.model.WrappedRideItem
import timber.log.Timber

internal suspend fun updateBottomSheetLayout(
    fragment: OptionSelectFragment,
    rideItemList: List<WrappedRideItem>
) {
    Timber.i("bottomRideTopTipHeight:${fragment.extraHeight} size : ${rideItemList.size}")
    // An extraHeight of zero means unset; it defaults to 40dp and is stored on the fragment for
    // later calls.
    if (fragment.extraHeight == 0) {
        // 높이가 아직 정해지지 않았으면 기본값을 사용한다.
        fragment.extraHeight = fragment.requireContext().dpToPx(40)
    }
    when {
        // An empty list matches neither branch, so only the extraHeight default applies.
        rideItemList.size in 1..4 -> {
            // 화면내에 한번에 표시한다.
            with(fragment.viewBinding.itemList) {
                setPadding(paddingLeft, paddingTop, paddingRight, 0)
            }
            // 커스덤 아이템 항목수에 따라서 전체 높이를 결정한다.
            val height = fragment.requireContext().dpToPx(32) + fragment.requireContext().dpToPx(80) * rideItemList.size + fragment.bottomInset + (fragment.extraHeight - fragment.requireContext().dpToPx(12))
            fragment.viewBinding.homeBottomPannelOptionlist.updateLayoutParams {
                this.height = height
            }
            fragment.bottomSheetBehavior.peekHeight = height
            // 5개 미만 아이템인 경우에는 BottomSheet 확장 관련 기능 사용하지 않도록 콜백을 중단한다.
            fragment.bottomSheetBehavior.removeBottomSheetCallback(fragment.bottomSheetCallback)
        }
        rideItemList.size >= 5 -> {
            // 5개 이상이면 바텀시트를 펼칠 수 있게 하고, peek height는 아이템 4.5개 높이로 맞춘다.
            fragment.bottomSheetBehavior.addBottomSheetCallback(fragment.bottomSheetCallback)
            fragment.viewBinding.itemList.setPadding(
                fragment.viewBinding.itemList.paddingLeft,
                fragment.viewBinding.itemList.paddingTop,
                fragment.viewBinding.itemList.paddingRight,
                fragment.bottomInset + fragment.requireContext().dpToPx(80) / 2 // 절반정도만 보이게 한다.
            )
            val itemListHeight = fragment.requireContext().dpToPx(80) * rideItemList.size
            // For 5 rows this is 40 + 400 = 440dp plus bottomInset, covering the rows, the
            // half-row padding and the inset.
            val shouldSetRawHeight = (fragment.requireContext().dpToPx(80) / 2) + fragment.bottomInset + itemListHeight
            val currentBottomSheetLayoutHeight = fragment.bottomSheetOffset
            // The panel is resized only when that content fits within bottomSheetOffset; otherwise
            // its height is left unchanged.
            if (shouldSetRawHeight <= currentBottomSheetLayoutHeight) {
                fragment.viewBinding.homeBottomPannelOptionlist.updateLayoutParams {
                    height = shouldSetRawHeight + fragment.topSpaceHeight
                }
            }
            // With extraHeight at 40dp the peek is 32 + 360 + 28 = 420dp plus bottomInset; the 4.5
            // product is a float, truncated by toInt.
            fragment.setPeekHeightAnimated((fragment.requireContext().dpToPx(32) + (fragment.requireContext().dpToPx(80) * 4.5f).toInt() + fragment.bottomInset + (fragment.extraHeight - fragment.requireContext().dpToPx(12))))
        }
    }
}
