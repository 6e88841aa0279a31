/*
 * Stand-in for the offerwall SDK's web screens (co.vellezo.offerwall.ui.activity; outside code no
 * registry serves): the ad's web page and the support page, which the app's module config names.
 * OfwDetailWebViewActivity stands nowhere in the tree; the tree's OfwSupportActivity needs the
 * SDK's HelpWebViewActivity and ids, which stand nowhere. The stand-in SDK shows no ads, so it
 * opens neither: they are plain activities.
 */
package co.vellezo.offerwall.ui.activity

import androidx.appcompat.app.AppCompatActivity

open class OfwDetailWebViewActivity : AppCompatActivity()

open class OfwSupportActivity : AppCompatActivity()
