/*
 * On an item click, makes the clicked position the adapter's single selection and ignores the
 * clicked view.
 */
package com.kakao.parking.presentation.home

import android.view.View
import com.kakao.parking.api.model.GarriVex
import app.listdialog.SingleChoiceAdapter

class GarriVexClickListener(
    private val adapter: SingleChoiceAdapter<GarriVex>
) : SingleChoiceAdapter.OnItemClickListener {
    override fun onItemClick(view: View, position: Int) = adapter.setSelection(position)
}
