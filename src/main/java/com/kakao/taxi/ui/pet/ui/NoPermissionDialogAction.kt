/*
 * Action that shows the fragment's do-not-show-again info dialog with the voice-search
 * no-permission message.
 */
package com.kakao.taxi.ui.pet.ui

import com.kakao.taxi.ui.home.showDoNotShowAgainInfoDialog
import app.resources8.StringIds as StringResources
internal class NoPermissionDialogAction(
    private val fragment: PetTaxiSearchFragment
) : () -> Unit {
    override fun invoke() {
        fragment.showDoNotShowAgainInfoDialog(fragment.getString(StringResources.home_voice_search_no_permission))
    }
}
