/*
 * Three wave display modes: none, shown, or shown endlessly.
 */
package app.kakaomap2

enum class WaveMode {
    NoWave,
    ShowWave,
    ShowWaveInfinite
}
