/*
 * Builds an intent through IntentFactory.userawareWebview for the given url, titled with the
 * refund policy string and using the BACK_BUTTON dismiss action, then starts it from the fragment.
 */
package com.brisavik.newbike.presentation.pass.purchase

import app.bike.res.BikeStringIds
import app.identity.DismissAction
import app.identity.IntentFactory

internal class RefundPolicyAction(private val fragment: PurchasePassDetailFragment) : Function1<String, Unit> {
    public override fun invoke(url: String) {
        // requireContext throws when the fragment is not attached.
        val context = this.fragment.requireContext()
        val title = this.fragment.getString(BikeStringIds.bike_pass_refund_policy)
        val buttonType = DismissAction.BACK_BUTTON
        val intent = IntentFactory.userawareWebview(context, title, buttonType, url)
        this.fragment.startActivity(intent)
    }
}
