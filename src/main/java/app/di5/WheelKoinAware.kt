package app.di5

/**
 * Koin component whose Koin instance is taken from [WheelKoinHolder].
 */
public interface WheelKoinAware : yG.a_2 {
    /**
     * Reads the holder on every call, so all implementers share whichever instance was assigned
     * last.
     */
    override fun getKoin(): xG.a_2 = WheelKoinHolder.wheelKoinInstance.koin
}
