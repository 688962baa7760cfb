/*
 * An ImageCache callback that remembers which asset its thumbnail view asked for.
 */
package com.mivorio.dev706007.app808938;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded thumbnail on its view, unless the view has been bound to another asset since.
 */
public class ThumbnailLoadTask implements ImageCache.Callback {
   private final ImageView view;
   private final String assetPath;

   public ThumbnailLoadTask(ImageView view, String assetPath) {
      this.view = view;
      this.assetPath = assetPath;
   }

   public void onLoaded(BitmapDrawable result) {
      // The view's tag must hold the asset path when loading starts; a view re-tagged for another
      // asset ignores this stale result.
      if(this.assetPath.equals(this.view.getTag())) {
         this.view.setImageDrawable(result);
         // Clearing the tag marks the load as done, which GalleryTest checks.
         this.view.setTag(null);
      }
   }
}
