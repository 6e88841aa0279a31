package presentation.home

/** Which scroll guide the bike home sheet floats over its content: none, or the default guide. */
enum class FloatingButtonType {
    NONE,
    DEFAULT,
}
