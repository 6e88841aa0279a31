package experiment

/** Base URL of the experiment datafile for each environment. */
enum class ExperimentEnvironment(val url: String) {

    /**
     * Production has no environment segment; sandbox and dev insert one after dip_optimize.
     */
    PRODUCTION("https://cdn.example/dip_optimize/experiment/datafile/v1/"),

    SANDBOX("https://cdn.example/dip_optimize/sandbox/experiment/datafile/v1/"),

    DEV("https://cdn.example/dip_optimize/dev/experiment/datafile/v1/");
}
