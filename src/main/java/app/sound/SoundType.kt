/*
 * A closed set of playable sounds; Custom carries a raw sound resource id.
 */
package app.sound

sealed interface SoundType {
    object DefaultRingtoneSound : SoundType
    object BrandSound : SoundType
    object BrandWarnSound : SoundType
    data class Custom(val soundResId: Int) : SoundType
}
