/*
 * When a brand is picked in the brand selection dialog, this records an analytics event and reads
 * the current location from the fragment's view model. It then opens the enter-code screen with
 * arguments built from that brand, that location and the fragment's own payment and referrer
 * arguments, and finally closes the dialog.
 */
package com.brisavik.newbike.presentation.auth.qr

import analytics3.EventTracker
import app.ride.info.BrandListAdapter
import auth.entercode.AuthEnterCodeArgs
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.withState
import com.brisavik.newbike.domain.model.Brand
import app.dialog.StandardDialogScope
import app.ui.util.dismissSafely
import app.attribution.navigateTo

/**
 * 브랜드 선택 다이얼로그에서 브랜드를 선택했을 때 실행되는 동작입니다.
 *
 * 선택한 브랜드로 코드 입력 화면으로 이동하고 다이얼로그를 닫습니다.
 */
class BrandClickListener internal constructor(private val fragment: AuthQRFragment,
                                              private val dialogBuilder: StandardDialogScope) : BrandListAdapter.BrandClickListener {
    override fun clickBrand(brand: Brand) {
        EventTracker.authBrandSelect(brand.code)
        // withState reads the view model's state at the moment of the click, so the location
        // passed on is the one held at that time.
        val location = withState(fragment.viewModel) { it.currentLocation }
        fragment.navigateTo(
            AuthQRDirections.actionAuthQRFragmentToAuthEnterCodeFragment(),
            AuthEnterCodeArgs(
                selectedBrand = brand,
                bikePaymentInfo = fragment.args.bikePaymentInfo,
                currentLocation = location,
                referrerAppScheme = fragment.args.referrerAppScheme,
                referrerVertical = fragment.args.referrerVertical,
                referrerUniqueId = fragment.args.referrerUniqueId
            ).asMavericksArgs()
        )
        // The dialog is closed only after the navigation request has been made.
        dialogBuilder.dialog.dismissSafely()
    }
}
