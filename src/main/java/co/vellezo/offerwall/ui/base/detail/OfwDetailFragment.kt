/*
 * Declares the view side of the ad detail screen as an abstract fragment, with nothing
 * implemented: each subclass must load an ad, show participation messages, dialogs and landing
 * links, set the action bar title, and toggle the network error view.
 */
package co.vellezo.offerwall.ui.base.detail

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.CustomDialog
import co.vellezo.offerwall.ui.base.BaseFragment
import app.offerwall2.AdDetailView

abstract class OfwDetailFragment : BaseFragment(), AdDetailView {
    abstract override fun setPresenter(presenter: Any?)
    abstract override fun getPresenter(): Any?
    abstract override fun isActive(): Boolean

    abstract override fun loadAdDetail(ad: Ad)

    abstract override fun showMessage(message: AdDetailView.ParticipationMessage)

    abstract override fun landing(webLink: String)

    abstract override fun showDialog(dialog: CustomDialog)

    abstract override fun setActionBarTitle(title: String)

    abstract override fun showNetworkErrorView()

    abstract override fun hideNetworkErrorView()

    /**
     * This showDialog overload takes a URL rather than a CustomDialog, so subclasses must
     * implement both.
     */
    abstract override fun showDialog(url: String)
}
