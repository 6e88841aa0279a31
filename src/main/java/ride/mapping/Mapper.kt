/*
 * Single-method conversion contract, contravariant in its input and covariant in its output.
 */
package ride.mapping

interface Mapper<in I, out O> {
    fun map(input: I): O

}
