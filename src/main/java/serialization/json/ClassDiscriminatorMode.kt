/*
 * Three discriminator mode constants. The enum declares no behavior of its own.
 */
package serialization.json

public enum class ClassDiscriminatorMode {
    NONE,
    ALL_JSON_OBJECTS,
    POLYMORPHIC,
}
