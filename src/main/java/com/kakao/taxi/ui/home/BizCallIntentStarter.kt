/*
 * Opens the business-call creation screen from the fragment when invoked, passing true to the
 * plugin's intent factory.
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.TaxiPlugin

class BizCallIntentStarter(private val fragment: AfterDispatchingFragment): () -> Unit {

    override fun invoke() {
        with(fragment) {
            startActivity(
                TaxiPlugin.instance.getCreateBizCallActivityIntentFromMultiCall(true)
            )
        }
    }
}
