/*
 * Runnable that carries one background-icon load request. When run, it hands the request back to
 * BackgroundIconLoader.loadLiveBackground with the stored position plus one, so each posted step
 * resumes loading at the next position.
 */
package unnamed;

import android.widget.ImageView;

public final class ImageLoadTask implements Runnable {
   public final int position;
   public final ImageView imageView;
   public final String url;
   public final coil.request.CachePolicy loader;
   public final ThunkSupplier cache;
   public final Runnable onDone;

   public ImageLoadTask(int position, coil.request.CachePolicy loader, ThunkSupplier cache, ImageView imageView, Runnable onDone, String url) {
      this.position = position;
      this.imageView = imageView;
      this.url = url;
      this.loader = loader;
      this.cache = cache;
      this.onDone = onDone;
   }

   @Override
   public final void run() {
      // Example: a task built with position 4 makes the loader continue from position 5.
      int newPosition = this.position + 1;
      BackgroundIconLoader.loadLiveBackground(newPosition, this.loader, this.cache, this.imageView, this.onDone, this.url);
   }
}
