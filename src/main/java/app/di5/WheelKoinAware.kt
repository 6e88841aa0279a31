package app.di5

/**
 * Koin component whose Koin instance is taken from [WheelKoinHolder].
 */
public interface WheelKoinAware : org.koin.core.component.KoinComponent {
    /**
     * Reads the holder on every call, so all implementers share whichever instance was assigned
     * last.
     */
    override fun getKoin(): org.koin.core.Koin = WheelKoinHolder.wheelKoinInstance.koin
}
