/*
 * Gives any AppCompatActivity a shortcut that builds a new UnpaidScreenLauncher bound to it.
 */
package app.resources7

import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity.unpaidScreenResultLauncher() = UnpaidScreenLauncher(this)
