/*
 * Stores major, minor, patch and a description in final fields set by the package-private
 * constructor. Only the description is null-checked: a null throws NullPointerException after the
 * numbers are assigned, so no instance is created.
 */
package app.version;

final class VersionValue extends Version2 {
    private final int major;
    private final int minor;
    private final int patch;
    private final String description;

    VersionValue(int major, int minor, int patch, String description) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        if (description == null) {
            throw new NullPointerException("Null description");
        }
        this.description = description;
    }

    @Override
    String getDescription() {
        return description;
    }

    @Override
    int getMinor() {
        return minor;
    }

    @Override
    int getPatch() {
        return patch;
    }

    @Override
    public int getMajor() {
        return major;
    }
}
