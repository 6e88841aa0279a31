package com.kakao.taxi.ui.home

import app.call2.CallState2
import com.kakao.t.library.core.model.Location

internal class OriginEditAction(private val fragment: OptionSelectFragment) : (Location?) -> Unit {
	override fun invoke(location: Location?) {
		fragment.viewModel.changeOriginOrDestination = true
		// The location argument is ignored, so the origin editor always opens.
		fragment.optionViewModel.moveToEdit(CallState2.Edit.Type.ORIG, true)
	}
}
