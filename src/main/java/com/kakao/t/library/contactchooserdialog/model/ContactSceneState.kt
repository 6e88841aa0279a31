/*
 * Screen states of the contact chooser; only the input state carries data, an optional history
 * entry.
 */
package com.kakao.t.library.contactchooserdialog.model

sealed class ContactSceneState {
    object Init : ContactSceneState()
    object ShowContactList : ContactSceneState()
    data class ShowContactInput(val contactHistoryVo: ContactHistoryVo?) : ContactSceneState()
    object Close : ContactSceneState()
}
