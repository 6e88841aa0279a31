package com.kakao.gtrip.presentation.map

import androidx.fragment.app.Fragment
import app.dialog.ImageSource.IconStyle
import app.dialog.standardDialog
import app.resources4.StringIds
import app.ui.util.showSafely

/**
 * The dialogs the G_TRIP map screen shows over itself: the booking terms, the same pick-up and
 * drop-off, and the area the service does not cover (the pick-up time that ran out comes from
 * CoreDialogs through BaseFragment).
 */
interface MapDialogHost {

    /**
     * The booking terms: agreeing runs onAgree, the two other buttons open the privacy and the
     * third-party terms and leave the dialog open.
     */
    fun showTermsDialog(
        fragment: Fragment,
        onAgree: () -> Unit,
        onPrivacyTerms: () -> Unit,
        onThirdPartyTerms: () -> Unit
    ) {
        standardDialog(fragment) {
            title(StringIds.galnemex_booking_terms_title)
            message(StringIds.galnemex_booking_terms_description)
            positiveButton {
                text(StringIds.galnemex_booking_terms_agree)
                onClick { onAgree() }
            }
            negativeButton {
                text(StringIds.galnemex_booking_terms_privacy_terms)
                dismissOnClick(false)
                onClick { onPrivacyTerms() }
            }
            neutralButton {
                text(StringIds.galnemex_booking_terms_third_party_terms)
                dismissOnClick(false)
                onClick { onThirdPartyTerms() }
            }
        }.showSafely()
    }

    /** Pick-up and drop-off are the same place; onConfirm runs on the confirm button. */
    fun showSameLocationsDialog(fragment: Fragment, onConfirm: () -> Unit) {
        standardDialog(fragment) {
            icon(IconStyle.WarningIcon)
            title(StringIds.galnemex_same_location_title)
            message(StringIds.galnemex_same_location_message)
            positiveButton {
                text(StringIds.galnemex_common_confirm)
                onClick { onConfirm() }
            }
        }.showSafely()
    }

    /** The chosen place lies outside the service area; onConfirm runs on the confirm button. */
    fun showUnavailableServiceAreaDialog(fragment: Fragment, onConfirm: () -> Unit) {
        standardDialog(fragment) {
            icon(IconStyle.WarningIcon)
            title(StringIds.galnemex_unavailable_area_title)
            message(StringIds.galnemex_unavailable_area_message)
            positiveButton {
                text(StringIds.galnemex_common_confirm)
                onClick { onConfirm() }
            }
        }.showSafely()
    }
}
