package com.kakao.taxi.ui.home

object QueryStringMapper : Function1<CharSequence, String> {
    override fun invoke(p1: CharSequence): String {
        // Snapshots the text as an immutable String for downstream query handling.
        return p1.toString()
    }
}
