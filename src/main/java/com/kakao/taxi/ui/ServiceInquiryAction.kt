/*
 * Calls serviceInquiry on TaxiPlugin's navigation API whenever invoked, taking no arguments.
 */
package com.kakao.taxi.ui

import com.kakao.taxi.TaxiPlugin

internal object ServiceInquiryAction : () -> Unit {

    override fun invoke() {
        TaxiPlugin.navigationApi.serviceInquiry()
    }
}
