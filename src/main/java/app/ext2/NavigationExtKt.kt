/*
 * Returns the NavController of the fragment with the given id, throwing IllegalStateException when
 * no fragment has it.
 */
package app.ext2

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

fun FragmentActivity.findSafeNavController(id: Int): NavController {
    return supportFragmentManager.findFragmentById(id)?.findNavController()
        ?: throw IllegalStateException("Not found navi host fragment")
}
