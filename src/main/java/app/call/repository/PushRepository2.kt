/*
 * Exposes the injected mutable push flow as a read-only SharedFlow, so its callers cannot emit.
 */
package app.call.repository

import com.kakao.consignment.domain.model.push.PushModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PushRepository2(
    private val flow: MutableSharedFlow<PushModel>,
) {

    fun get() = flow.asSharedFlow()
}
