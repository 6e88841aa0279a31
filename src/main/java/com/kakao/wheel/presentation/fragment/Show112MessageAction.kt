/*
 * Ignores its Unit argument and passes the police type held in the shared reference to the
 * fragment's reportPolice.
 */
package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.domain.model.api.PoliceType
import kotlin.jvm.internal.Ref

class Show112MessageAction(
    private val policeType: Ref.ObjectRef<PoliceType>,
    private val fragment: DrivingFragment
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        // A null element skips the report entirely.
        policeType.element?.let(fragment.viewModel::reportPolice)
    }
}
