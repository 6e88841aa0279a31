package co.vellezo.offerwall.ui.renew

import co.vellezo.offerwall.ui.base.listpager.DefaultOfwListPagerFragment

/**
 * The SDK's default list pager (OfferwallSdk2's ofwListPagerFragmentClass): the default pager
 * with its tab bar; a module config may name its own pager instead.
 */
open class RenewOfwListPagerFragment : DefaultOfwListPagerFragment()
