/*
 * Turns banner requests into sealed action objects for a view to observe. Each public method wraps
 * its argument in one BannerAction subtype and assigns it to viewAction. The assignment uses value
 * rather than postValue, so LiveData requires callers to be on the main thread.
 */
package app.wheel.call

import androidx.lifecycle.MutableLiveData
import app.liveevent.OneShotLiveData
import app.links.Pin

internal class BannerViewModel : BaseViewModel() {

    /**
     * Each subtype overrides toString so logs show a shorter name without the Action suffix, e.g.
     * SetAdsVisible(show=true).
     */
    sealed class BannerAction {
        data class SetAdsVisibleAction(val show: Boolean) : BannerAction() {
            override fun toString(): String {
                return "SetAdsVisible(show=${show})"
            }
        }

        data class SetPinBannerVisibleAction(val show: Boolean) : BannerAction() {
            override fun toString(): String {
                return "SetPinBannerVisible(show=${show})"
            }
        }

        data class ShowPinBannerAction(val category: Pin.Category) : BannerAction() {
            override fun toString(): String {
                return "ShowPinBanner(category=${category})"
            }
        }
    }

    /**
     * Declared as MutableLiveData so the methods below can assign to it, and each assignment
     * replaces the previous action.
     */
    val viewAction: MutableLiveData<BannerAction> = OneShotLiveData()

    fun setAdsVisible(show: Boolean) {
        viewAction.value = BannerAction.SetAdsVisibleAction(show)
    }

    fun setPinBannerVisible(show: Boolean) {
        viewAction.value = BannerAction.SetPinBannerVisibleAction(show)
    }

    fun showPinBanner(category: Pin.Category) {
        viewAction.value = BannerAction.ShowPinBannerAction(category)
    }
}
