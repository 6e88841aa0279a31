/*
 * A subclass that behaves exactly like ParkingFragmentActivity but is a separate activity class.
 * Its newIntent targets this class while reusing the parent's extra keys, so the inherited
 * onCreate reads them unchanged.
 */
package com.kakao.parking.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * @see ParkingFragmentActivity 과 같으나, 클래스를 구분합니다.
 */

class ParkingHomeActivity : ParkingFragmentActivity() {
    companion object {

        fun newIntent(
            context: Context,
            cls: Class<out Fragment>,
            bundle: Bundle? = null
        ): Intent {
            return Intent(context, ParkingHomeActivity::class.java).apply {
                putExtra(EXTRA_FRAGMENT, cls)
                putExtra(EXTRA_BUNDLE, bundle)
            }
        }
    }
}
