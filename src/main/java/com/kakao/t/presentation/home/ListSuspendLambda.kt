/*
 * Suspend function object that returns the list it was built with, unchanged.
 */
package com.kakao.t.presentation.home

import com.kakao.t.data.model.remote.BelveRoBoxText

class ListSuspendLambda(private val list: List<BelveRoBoxText>) : suspend () -> List<BelveRoBoxText> {
	override suspend operator fun invoke() = list
}
