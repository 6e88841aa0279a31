/*
 * Keeps the screen's state and replaces the current tab through setScene, passing it as the first
 * copied field.
 */
package talnetec

import app.base.viewmodel.BaseViewModel
import com.kakao.logistics.feature.talnetec.TalneTecState
import com.kakao.logistics.feature.talnetec.TalneTecTab

class TalneTecViewModel(initialState: TalneTecState) :
    BaseViewModel<TalneTecState>(initialState) {

    fun setScene(scene: TalneTecTab) {
        setState { copy(scene) }
    }
}
