/*
 * Supplies the customer center list as a SelectionAdapter whose click handler receives the tapped
 * index.
 */
package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.domain.model.api.WheelCall
import app.dialog.OptionDialog
import app.dialog.SelectionAdapter

/**
 * List content: SelectionAdapter(items, false, -1, CustomerCenterItemClick).
 */
internal class CustomerCenterList(
    private val items: List<String>,
    private val fragment: DrivingFragment,
    private val call: WheelCall,
) : (OptionDialog.ListBuilder) -> Unit {
    override fun invoke(builder: OptionDialog.ListBuilder) {
        // A tap on index 3 or higher runs no branch in CustomerCenterItemClick, but it still
        // dismisses reportDialog if one is set.
        builder.adapter(
            SelectionAdapter(
                items,
                false,
                -1,
                CustomerCenterItemClick(fragment, call),
            )
        )
    }
}
