/*
 * Holds an optional url plus optional original and translation Content2 values.
 */
package app.model

data class Contents(
    val url: String?,
    val original: Content2?,
    val translation: Content2?
){
        override fun toString(): String = "Contents(url=$url, original=$original, translation=$translation)"
}
