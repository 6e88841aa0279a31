package com.kakao.rentcar.presentation.dialog.datetimepicker.skippable

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * A step of the older skippable date-time picker: it reports its [DateTimePickerResult] to the
 * picker dialog, which listens under "select_result" on its child fragment manager (the step sits
 * in the dialog's navigation host, so that is the host's parent fragment manager).
 */
interface SelectResultCallback {
    fun setSelectResult(result: DateTimePickerResult) {
        // A step that is no fragment, or has no parent, drops the result.
        (this as? Fragment)?.parentFragment?.parentFragmentManager?.setFragmentResult(
            "select_result",
            bundleOf("result" to result)
        )
    }
}
