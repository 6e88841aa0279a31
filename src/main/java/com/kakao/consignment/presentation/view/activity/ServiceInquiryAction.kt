/*
 * Opens the service inquiry through the activity's navigation API each time it is invoked.
 */
package com.kakao.consignment.presentation.view.activity

internal class ServiceInquiryAction(
    private val activity: HomeActivity,
) : () -> Unit {
    override fun invoke() {
        activity.navigationApi.serviceInquiry()
    }
}
