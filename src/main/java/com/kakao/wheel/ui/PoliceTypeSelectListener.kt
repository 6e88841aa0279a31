/*
 * Records the police type picked by index into a reference the caller also holds, then enables the
 * report button once a type is stored.
 */
package com.kakao.wheel.ui

import com.kakao.wheel.api.model.receive.PoliceType
import app.wheel.databinding.PoliceTypesBinding
import kotlin.jvm.internal.Ref

class PoliceTypeSelectListener(
    private val selected: Ref.ObjectRef<PoliceType?>,
    private val types: List<PoliceType>,
    private val binding: PoliceTypesBinding
) : (Int) -> Unit {

    override fun invoke(selectedIdx: Int) {
        selected.element = types[selectedIdx]
        binding.report.isEnabled = selected.element != null
    }
}
