/*
 * A no-argument callback on a public view model field. Each call passes false to showLocationEdit
 * and does nothing else.
 */
package app.dispatch.ui

import com.kakao.consignment.presentation.viewmodel.DispatchingCallViewModel

// 위치 편집을 닫는 콜백(showLocationEdit(false)).
internal class HideLocationEdit(
    val localRef: DispatchingCallViewModel,
) : () -> Unit {
    override fun invoke() {
        localRef.showLocationEdit(false)
    }
}
