/*
 * Dialog click handler that ignores its DialogInterface and calls the activity's viewModel
 * refresh() with no arguments.
 */
package com.kakao.t.presentation.biz.info

import android.content.DialogInterface

internal class RefreshOnClick(private val activity: ZenriRaInfoActivity) : Function1<DialogInterface, Unit> {
  override fun invoke(dialog: DialogInterface) {
    activity.viewModel.refresh()
  }
}
