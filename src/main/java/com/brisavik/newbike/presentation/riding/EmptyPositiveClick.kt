/*
 * A stateless singleton whose invoke ignores the dialog and does nothing.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface

internal object EmptyPositiveClick : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        // 빈 클릭
    }
}
