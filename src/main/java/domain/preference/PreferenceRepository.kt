package domain.preference

/**
 * The composite screens' "tooltip already shown" mark (ToolTipStoreAdapter keeps it).
 */
interface PreferenceRepository {
    var toolTipShown: Boolean
}
