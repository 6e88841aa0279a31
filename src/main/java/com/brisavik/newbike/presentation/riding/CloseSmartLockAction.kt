/*
 * Records a completion attempt for the fragment's trip, then asks the view model to close the
 * smart lock.
 */
package com.brisavik.newbike.presentation.riding

internal class CloseSmartLockAction(private val fragment: RidingFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.recordTryToComplete(fragment.args.tripId)
        fragment.viewModel.onClickCloseSmartLock(this.fragment.args.tripId)
    }
}
