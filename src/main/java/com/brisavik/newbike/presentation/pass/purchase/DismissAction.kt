package com.brisavik.newbike.presentation.pass.purchase

/**
 * Every link gets the same handling, since onLinkClick takes no arguments.
 */
internal class DismissAction(private val fragment: PurchasePassDetailFragment) : Function1<String, Unit> {
    // The clicked link itself is not used.
    public override fun invoke(url: String) {
        this.fragment.onLinkClick()
    }
}
