package com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

interface SelectResultSender {
    // Delivers the result through the fragment manager of the parent fragment.
    fun setSelectResult(fragment: Fragment, result: SkippableSelectResult) {
        // If the fragment has no parent fragment, the result is dropped without error.
        fragment.parentFragment?.parentFragmentManager?.setFragmentResult(
            SkippableSelectResult.REQUEST_KEY,
            bundleOf(SkippableSelectResult.BUNDLE_KEY to result)
        )
    }
}
