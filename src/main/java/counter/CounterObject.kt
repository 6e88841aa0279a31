/*
 * Declares an empty singleton object with no members or state.
 */
package counter

object CounterObject {

}
