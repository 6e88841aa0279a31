package presenter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.koin.KoinManager
import kotlinx.coroutines.launch
import parking.garrivex.ParkingPassApi
import timber.log.Timber

/**
 * Cancels the parking pass (auto-pick registration) [autoPickUserId] of the car [carNumber]: shows
 * the car, and on [cancel] deletes the registration and sends the view home.
 */
class ParkingPickPresenter(
    private val autoPickUserId: String,
    private val carNumber: String,
) {

    private val passApi: ParkingPassApi by lazy { KoinManager.getKoin().get<ParkingPassApi>() }

    private var view: ParkingPickView? = null

    fun onAttach(view: ParkingPickView) {
        this.view = view
        view.setCarText(carNumber)
    }

    fun cancel() {
        val view = view ?: return
        val owner = view as? LifecycleOwner ?: return
        owner.lifecycleScope.launch {
            view.showLoading()
            try {
                passApi.deletePass(autoPickUserId)
                view.hideLoading()
                view.goParkingHome()
            } catch (e: Exception) {
                Timber.w(e, "cancel pass")
                view.hideLoading()
                view.showError(e.message.orEmpty(), null)
            }
        }
    }
}
