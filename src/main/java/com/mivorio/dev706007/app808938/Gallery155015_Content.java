/*
 * Shows one photo as the whole window: it picks a file name from the gallery's photo-file array by
 * the index_position extra, then loads that asset through ImageCache.
 */
package com.mivorio.dev706007.app808938;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows one photo of the gallery, the one at the extra index_position.
 */
public class Gallery155015_Content extends AppCompatActivity implements ImageCache.Callback {
   private ImageView photo;

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.photo = new ImageView(this);
      this.setContentView(this.photo);
      String[] photoFiles = this.getResources().getStringArray(R.array.Gallery155015_photo_files);
      // A missing extra gives index 0, the first photo; an index past the array's end throws.
      String asset = Gallery155015.GALLERY_SOURCE_DIR + "/" + photoFiles[this.getIntent().getIntExtra("index_position", 0)];
      // On a hit, load returns the drawable without calling back, so it is set here; on a miss it
      // returns null and onLoaded runs later on the main thread.
      BitmapDrawable cached = ImageCache.create(this).load(asset, this);
      if(cached != null) {
         this.onLoaded(cached);
      }
   }

   public void onLoaded(BitmapDrawable result) {
      this.photo.setImageDrawable(result);
   }
}
