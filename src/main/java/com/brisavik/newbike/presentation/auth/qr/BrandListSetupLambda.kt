/*
 * Fills the option dialog's list with the fragment's brand adapter, and gives the adapter a click
 * listener bound to the same dialog scope so a pick can close that dialog.
 */
package com.brisavik.newbike.presentation.auth.qr

import app.dialog.StandardDialogScope
import app.dialog.OptionDialog

/**
 * 브랜드 선택 다이얼로그의 목록을 설정합니다.
 */
internal class BrandListSetupLambda(private val fragment: AuthQRFragment,
                                   private val dialogBuilder: StandardDialogScope) : Function1<OptionDialog.ListBuilder, Unit> {
    override fun invoke(builder: OptionDialog.ListBuilder) {
        val adapter = fragment.brandAdapter
        adapter.setCallback(BrandClickListener(fragment, dialogBuilder))
        builder.adapter(adapter)
    }
}
