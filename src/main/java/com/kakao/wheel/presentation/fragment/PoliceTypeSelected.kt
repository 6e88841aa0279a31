package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.domain.model.api.PoliceType
import app.wheel.databinding.PoliceTypesBinding
import kotlin.jvm.internal.Ref

/**
 * Police type selection: update selected type and report button enabled state.
 */
internal class PoliceTypeSelected(
    private val selected: Ref.ObjectRef<PoliceType?>,
    private val types: List<PoliceType>,
    private val binding: PoliceTypesBinding,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Throws IndexOutOfBoundsException if index is outside types; a null entry disables
        // reporting.
        selected.element = types[index]
        binding.report.setEnabled(selected.element != null)
    }
}
