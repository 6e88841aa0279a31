package com.kakao.taxi.ui.home

import dialog.DialogBuilder
import strings.StringResources

private class PositiveButtonConfig(
    private val fragment: EditFragment,
    private val dialogBuilder: DialogBuilder
) : Function1<DialogBuilder.DialogButtonBuilder, Unit> {
    override fun invoke(builder: DialogBuilder.DialogButtonBuilder) {
        builder.text(StringResources.base_confirm)
        // Receives the same dialogBuilder so the click handler can dismiss the dialog being built.
        builder.onClick(MoveToSearchClickListener(fragment, dialogBuilder))
    }
}
