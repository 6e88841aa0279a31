/*
 * Singleton dialog callback that ignores its possibly null dialog and does nothing.
 */
package com.kakao.galnemex.presentation.map

import androidx.appcompat.app.AppCompatDialog

internal object EmptyDialogAction : (AppCompatDialog?) -> Unit  {
    override fun invoke(dialog: AppCompatDialog?) {
        // no-op
    }
}
