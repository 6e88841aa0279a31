package co.vellezo.offerwall.ui.renew

import co.vellezo.offerwall.ui.base.detail.DefaultOfwDetailFragment

/**
 * The SDK's default ad detail page (OfferwallSdk2's ofwDetailFragmentClass): the default detail
 * page; a module config may name its own detail page instead.
 */
open class RenewOfwDetailFragment : DefaultOfwDetailFragment()
