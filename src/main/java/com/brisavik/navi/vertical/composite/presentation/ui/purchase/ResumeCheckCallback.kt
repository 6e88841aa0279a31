/*
 * Called with whether the connection came from PCM: if not, the view model finishes; if so, the
 * isNeedCheckUnPaidWhenResumed event is set to true.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.purchase

internal class ResumeCheckCallback(
    private val viewModel: PurchaseViewModel
) : Function1<Boolean, Unit> {
    override fun invoke(isConnectedFromPcm: Boolean) {
        if (!isConnectedFromPcm) {
            viewModel.finish()
        } else {
            with(viewModel) { isNeedCheckUnPaidWhenResumed.updateEvent(true) }
        }
    }
}
