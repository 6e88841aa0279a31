package app.reservation.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.brisavik.newbike.domain.model.Location

/**
 * null 로 시작하는 위치 상태를 만드는 람다.
 */
internal object LocationStateFactory : () -> MutableState<Location?> {
    /**
     * Each call creates a new state object, so callers never share one.
     */
    override fun invoke(): MutableState<Location?> = mutableStateOf<Location?>(value = null)
}
