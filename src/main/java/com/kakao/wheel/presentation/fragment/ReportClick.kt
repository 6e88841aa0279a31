package com.kakao.wheel.presentation.fragment

import android.view.View
import com.kakao.wheel.domain.model.api.PoliceType
import kotlin.jvm.internal.Ref

/**
 * Report button click: request the 112 message for the selected type.
 */
internal class ReportClick(
    private val selected: Ref.ObjectRef<PoliceType?>,
    private val fragment: DrivingFragment,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Does nothing until a type has been selected in the shared reference.
        val pt = selected.element ?: return
        fragment.viewModel.reportPolice(pt)
    }
}
