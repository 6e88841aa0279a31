package extra

/**
 * Key of a fragment or activity extra; the delegates read the argument stored under [name].
 */
interface ExtraKey {
    val name: String
}
