package com.kakao.taxi.ui.home

object TextStringMapper : Function1<CharSequence, String> {
    override fun invoke(p1: CharSequence): String {
        // Snapshots the text as an immutable String for downstream text handling.
        return p1.toString()
    }
}
