/*
 * Supplies an ObjectConverter for a given reflective Type.
 */
package converter

import java.lang.reflect.Type

interface ConverterFactory {

    fun <T> get(type: Type): ObjectConverter<T>

}
