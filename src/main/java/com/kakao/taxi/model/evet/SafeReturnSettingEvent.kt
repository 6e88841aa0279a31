/*
 * Defines a closed set of events for the safe-return settings screen, some carrying data and some
 * as singleton objects, so a `when` over SafeReturnSettingEvent can cover every case without an
 * else branch.
 */
package com.kakao.taxi.model.evet

import android.net.Uri
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.taxi.model.Contact

sealed class SafeReturnSettingEvent
{
    // Pairs a contact with an Int position, whose range nothing here checks.
    data class SetContactData(
        val position: Int,
        val contact: Contact
    ): SafeReturnSettingEvent()


    // Start and end are plain Ints, and no order between them is enforced here.
    data class SetTime(val selectedStartTime: Int,val selectedEndTime: Int): SafeReturnSettingEvent()

    data object GetAgreements : SafeReturnSettingEvent()

    // Carries agreement codes as a list, which may be empty or repeat values.
    data class  PutAgreements(val codes: List<String>): SafeReturnSettingEvent()

    data class RegisterHome(val result: SearchResultItem): SafeReturnSettingEvent()

    data object SaveFavoriteHome: SafeReturnSettingEvent()

    data object DeleteFavoriteHome: SafeReturnSettingEvent()

    data object FinishActivity: SafeReturnSettingEvent()


    data object ShowFinishPopup: SafeReturnSettingEvent()

    data object ShowDeactivatePopup: SafeReturnSettingEvent()


    data class ShowAgreement(val uri: Uri): SafeReturnSettingEvent()

    data class UpdateAddressDetailText(val addressDetailText: String): SafeReturnSettingEvent()

    data class UpdateContactText(val contact: String) : SafeReturnSettingEvent()
}
