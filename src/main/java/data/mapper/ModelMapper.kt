package data.mapper

import load.LoadOptions

/**
 * Contravariant input lets a mapper for a supertype accept its subtypes.
 */
interface ModelMapper<in T : Any, out V : Any> {

    /** Returns null when this mapper does not handle [data]. */
    fun map(data: T, options: LoadOptions): V?
}
