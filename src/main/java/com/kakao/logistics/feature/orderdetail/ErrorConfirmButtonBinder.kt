/*
 * Labels a dialog button with the shared confirm string from the fragment's resources;
 * ErrorDialogBuilder passes it in as the error dialog's positive button.
 */
package com.kakao.logistics.feature.orderdetail

import app.dialog.StandardDialogScope
import app.resources8.StringIds

class ErrorConfirmButtonBinder(private val fragment: OrderDetailMapContainerFragment) :
    (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(
        it: StandardDialogScope.ButtonSpecBuilder
    ) {
        it.text(fragment.getString(StringIds.base_confirm))
    }
}
