/*
 * Renders the Groups dialog state: when calls are ready it fills the group form, and when they are
 * not it replaces the dialog content with the invalid-group error updater.
 */
package com.kakao.t.library.biz.dialog

import app.biz2.MakeCallReadiness
import app.biz.groupselector.invalidBizGroupDialogUpdater
import app.dialog.update

/**
 * SRP: 그룹 상태 렌더링 (Groups)
 */
internal class GroupStateRenderer(
    private val dialogState: DialogState.Groups,
    private val fragment: BizGroupSelectorDialogFragment
) : (BizGroupSelectorState) -> Unit? {
    override fun invoke(state: BizGroupSelectorState): Unit? {
        // dialogState.groups destructures into the call readiness and the list of groups.
        val (makeCallReadiness, groups) = dialogState.groups
        // The when's value is returned as Unit?; in the NotReady branch it is null when the
        // fragment has no dialog, and then nothing is updated.
        return when (makeCallReadiness) {
            MakeCallReadiness.Ready -> {
                // The state's preSelectedGroupId is passed along with the groups.
                fragment.updateGroupForm(
                    groups = groups,
                    preSelectedGroupId = state.preSelectedGroupId
                )
            }

            is MakeCallReadiness.NotReady -> {
                fragment.dialog?.update(
                    invalidBizGroupDialogUpdater(
                        context = fragment.requireContext(),
                        iconUrl = null,
                        readyError = makeCallReadiness
                    )
                )
            }
        }
    }
}
