/*
 * Records the police type chosen in the dialog into a shared reference. It also updates whether
 * the report button is enabled.
 */
package com.kakao.wheel.presentation.fragment

import app.wheel.databinding.PoliceTypesBinding
import com.kakao.wheel.domain.model.api.PoliceType
import kotlin.jvm.internal.Ref

internal class PoliceTypeSelectionListener(
    private val selected: Ref.ObjectRef<PoliceType>,
    private val types: List<PoliceType>,
    private val binding: PoliceTypesBinding
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // The index must lie within types, otherwise the list lookup throws.
        selected.element = types[index]
        val binding1 = binding
        val enabled = selected.element != null
        binding1.report.isEnabled = enabled
    }
}
