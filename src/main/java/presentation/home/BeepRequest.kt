/*
 * Binds a device to the view model's beep request so that it can be run later as a suspending call
 * with no arguments.
 */
package presentation.home

import com.brisavik.newbike.domain.model.BeepResult
import com.brisavik.newbike.domain.model.Device

private class BeepRequest(
    private val viewModel: HomeViewModel,
    private val device: Device
) {
    suspend operator fun invoke(): BeepResult {
        return viewModel.requestBeep(device)
    }
}
