/*
 * Chooses how showAt treats the wave: none, one run, or restarting after each run.
 */
package app.boarding.map

enum class WaveOption {
    NoWave,
    ShowWave,
    ShowWaveInfinite
}
