package images

/** An image load to run on its executor. */
class ImageRequest(val executor: Any, val load: Runnable)
