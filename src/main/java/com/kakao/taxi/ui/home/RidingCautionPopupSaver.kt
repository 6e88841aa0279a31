/*
 * Each call passes the held call's id to setShowRidingCautionNoticePopup in local user prefs.
 */
package com.kakao.taxi.ui.home

import app.call.session.LocalUserPrefs
import com.kakao.taxi.model.TaxiCall

internal class RidingCautionPopupSaver(
    private val call: TaxiCall,
) : () -> Unit {

    override fun invoke() {
        LocalUserPrefs.setShowRidingCautionNoticePopup(call.id)
    }
}
