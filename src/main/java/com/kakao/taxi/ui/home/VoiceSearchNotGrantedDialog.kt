/*
 * Reacts to denied voice-search permissions by showing the no-permission message through the
 * fragment's not-granted info dialog.
 */
package com.kakao.taxi.ui.home

import app.resources8.StringIds as StringResources
internal class VoiceSearchNotGrantedDialog(
    private val fragment: EditFragment
) : (List<PermissionState.NotGranted>) -> Unit {
    /**
     * The denied permissions list is ignored, so the message is the same whichever permissions
     * were refused.
     */
    override fun invoke(permissions: List<PermissionState.NotGranted>) {
        val message = fragment.getString(StringResources.home_voice_search_no_permission)
        fragment.showNotGrantedInfoDialog(message)
    }
}
