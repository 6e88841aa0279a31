/*
 * Sets up a dialog button labelled with the base confirm string. Each time it is applied, it
 * attaches a new RefreshOnClick bound to the activity.
 */
package com.kakao.t.presentation.biz.info

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal class PositiveButtonConfig(private val activity: ZenriRaInfoActivity) : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {

  override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
    with(builder) {
      text(StringIds.base_confirm)
      onClick(RefreshOnClick(activity))
    }
  }

}
