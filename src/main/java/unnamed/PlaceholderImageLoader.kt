package unnamed

import android.graphics.Bitmap

/**
 * Runs [request] through the loader's pipeline, starting at its first step.
 */
suspend inline fun loadPlaceholderImage(
  request: ImageRequest,
  loader: ImageLoader,
  size: Sizing,
  eventListener: PlaceholderEventListener,
  placeholderBitmap: Bitmap?,
): Any? = ImageRequestState(
  request,
  loader.pipeline,
  0,
  request,
  size,
  eventListener,
  placeholderBitmap != null,
).execute(request)
