/*
 * Dialog-button callback that opens a Play Store app-details page through an ACTION_VIEW intent
 * started from the fragment's activity.
 */
package com.kakao.taxi.ui.home

import android.content.DialogInterface
import android.content.Intent
import androidx.core.net.toUri

internal class `OpenPlayStoreAction`(
    private val fragment: OptionDetailFragment
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        val uri = "http://play.google.com/store/apps/details?id=com.kakao.talk".toUri()
        // requireActivity throws when the fragment is not attached, so invoking this after
        // detachment fails.
        fragment.requireActivity().startActivity(
            Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
