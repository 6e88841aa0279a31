/*
 * Each call creates a new PublishRelay of strings that does not replay.
 */
package com.kakao.parking.ui

import com.jakewharton.rxrelay2.PublishRelay

object StringSubjectProvider : () -> PublishRelay<String> {
	override fun invoke(): PublishRelay<String> {
		return PublishRelay.create<String>()
	}
}
