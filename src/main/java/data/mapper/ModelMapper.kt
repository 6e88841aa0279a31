package data.mapper

import coil.request.Options

/**
 * Contravariant input lets a mapper for a supertype accept its subtypes.
 */
interface ModelMapper<in T : Any, out V : Any> {

    /** Returns null when this mapper does not handle [data]. */
    fun map(data: T, options: Options): V?
}
