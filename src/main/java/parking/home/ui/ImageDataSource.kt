package parking.home.ui

/** The parking core's image source; the home takes it but shows no core image. */
interface ImageDataSource

class Core2ImageDataSource : ImageDataSource
