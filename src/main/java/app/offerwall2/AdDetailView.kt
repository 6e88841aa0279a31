/*
 * Contract a screen for one ad's details implements so a presenter can drive it: report whether it
 * is active, toggle loading, render the ad and title, open dialogs and landing URLs, and show
 * messages or a network error view.
 */
package app.offerwall2

import mvp.BaseView

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.CustomDialog

import java.lang.reflect.InvocationTargetException

interface AdDetailView : BaseView {
    enum class ParticipationMessage {
        ALREADY_DONE,
        ALREADY_INSTALLED,
        NOT_FOUND_PLAYSTORE,
        EXCEED_TIME_CAP
    }

    override fun getPresenter(): Any?
    override fun setPresenter(presenter: Any?)
    public fun isActive(): Boolean
    public fun setLoadingIndicator(active: Boolean)
    public fun setActionBarTitle(title: String)
    public fun loadAdDetail(ad: Ad)
    public fun showDialog(message: String)
    public fun showDialog(dialog: CustomDialog)
    public fun landing(url: String)
    public fun showMessage(type: ParticipationMessage)
    public fun showErrorMessage(errorResponse: VellezoError)

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    public fun showNetworkErrorView()
    public fun hideNetworkErrorView()
}
