/*
 * Sound choices: brand sound, brand warning, normal, or none.
 */
package push

enum class SoundType {
    BrandSound,
    BrandSoundWarning,
    Normal,
    None
}
