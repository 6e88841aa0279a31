/*
 * Builds the three picker fragments directly and sends any other class name to the default
 * factory; the dialog installs it on its child fragment manager before super.onCreate.
 */
package com.kakao.rentcar.presentation.dialog.datetimepicker.modifcation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

class DateTimePickerFragmentFactory : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Compares the loaded Class, not the name string.
        return when (loadFragmentClass(classLoader, className)) {
            StartAndEndTimePickerFragment::class.java -> StartAndEndTimePickerFragment()
            StartDateTimePickerFragment::class.java -> StartDateTimePickerFragment()
            EndDateTimePickerFragment::class.java -> EndDateTimePickerFragment()
            else -> super.instantiate(classLoader, className)
        }
    }
}
