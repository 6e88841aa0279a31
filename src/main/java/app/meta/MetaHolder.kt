package app.meta

class MetaHolder {

    private var meta: String? = null

    /**
     * Overwrites any value not yet consumed; access is not synchronized.
     */
    fun set(meta: String) {
        this.meta = meta
    }

    // Returns the stored value once and clears it.
    fun consume(): String? {
        return meta.also { meta = null }
    }
}
