package com.kakao.parking.extension

import androidx.fragment.app.Fragment
import com.kakao.parking.store.ParkingActivePickStore

/** Forgets the pick the user was following, once the screen has shown how it ended. */
fun Fragment.removeParkingActivePick() = ParkingActivePickStore.removeParkingActivePick()
