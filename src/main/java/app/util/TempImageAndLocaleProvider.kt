/*
 * Supplies a blank temporary image file and the current language.
 */
package app.util

import java.io.File

interface TempImageAndLocaleProvider {
    fun createBlankTempImageFile(): File
    val language: String
}
