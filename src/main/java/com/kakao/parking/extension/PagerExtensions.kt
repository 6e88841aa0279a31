package com.kakao.parking.extension

import androidx.viewpager2.widget.ViewPager2

/** Calls [listener] with the position of each page the pager settles on. */
fun ViewPager2.setOnPageSelectedListener(listener: (Int) -> Unit) {
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            listener(position)
        }
    })
}
