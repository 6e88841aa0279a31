/*
 * Two-way mapping between a value and its String form.
 */
package converter

interface ObjectConverter<T> {

    fun marshall(obj: T?): String

    fun unmarshall(marshalled: String): T?

}
