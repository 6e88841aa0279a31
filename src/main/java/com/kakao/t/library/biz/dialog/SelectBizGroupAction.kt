/*
 * Group click handler that selects the group by id in the view model, then logs a selection event
 * with the group name as category.
 */
package com.kakao.t.library.biz.dialog

import app.biz2.BizGroup2

/**
 * SRP: 비즈그룹 선택 동작
 */
internal class SelectBizGroupAction(
    private val fragment: BizGroupSelectorDialogFragment
) : (BizGroup2) -> Unit {
    override fun invoke(group: BizGroup2) {
        fragment.viewModel.selectBizGroup(group.id)
        fragment.logEvent("그룹_선택", mapOf("category" to group.name))
    }
}
