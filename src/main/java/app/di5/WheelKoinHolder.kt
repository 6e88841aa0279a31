package app.di5

/**
 * Holds a reference to the WheelKoin instance.
 */
object WheelKoinHolder {
    /**
     * Assign before any getKoin call; an earlier read throws UninitializedPropertyAccessException.
     */
    lateinit var wheelKoinInstance: org.koin.core.KoinApplication
}
