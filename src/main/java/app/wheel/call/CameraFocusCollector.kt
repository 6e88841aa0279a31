/*
 * Ignores the call info it receives and only asks the view model to update the camera focus.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.CallInfo

class CameraFocusCollector(private val viewModel: CallViewModel) : suspend (CallInfo) -> Unit {
        override suspend fun invoke(value: CallInfo) {
            viewModel.updateCameraFocus()
        }
    }
