/*
 * Robolectric tests that walk from the dashboard into the gallery and its photo screen, then check
 * the thumbnails, the long-press menu, ImageCache's miss-then-hit behaviour and BitmapDecoder's
 * sampling. WallpaperTest reuses openGallery, longPress and ASSETS. await drives background loads
 * by polling a condition and running the main looper between polls.
 */
package com.mivorio.dev706007.app808938;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
   /**
    * An asset path is the gallery's source folder plus a file name, the same way
    * Gallery155015_Content builds it.
    */
   static final String ASSETS = Gallery155015.GALLERY_SOURCE_DIR + "/";

   static Gallery155015 openGallery() {
      MainActivity dashboard = DashboardTest.startLauncher();
      ((RecyclerView)dashboard.findViewById(R.id.recycler)).getChildAt(0).performClick();
      // The intent recorded from the dashboard row's click is replayed into a real Gallery155015.
      return Robolectric.buildActivity(Gallery155015.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
   }

   /** The long-press menu of the thumbnail at position, as the grid builds it. */
   static ContextMenuBuilder longPress(Gallery155015 gallery, int position) {
      // createContextMenu asks the view, and through it any registered context-menu listener, to
      // fill the menu as a long press would.
      ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
      ((RecyclerView)gallery.findViewById(R.id.recycler)).getChildAt(position).createContextMenu(menu);
      return menu;
   }

   /** Waits for ImageCache's loading thread and the callback that it posts to the main thread. */
   static void await(BooleanSupplier done) throws InterruptedException {
      // It polls up to 500 times at 10 ms, about 5 seconds in all; each round runs queued
      // main-thread work so that a posted callback gets delivered.
      for(int i = 0; i < 500 && !done.getAsBoolean(); i++) {
         Thread.sleep(10);
         shadowOf(Looper.getMainLooper()).idle();
      }
      // The condition is checked once more, so a timeout fails here rather than in a later, less
      // clear assertion.
      assertTrue(done.getAsBoolean());
   }

   @Test
   public void gridShowsASquareThumbnailPerEntry() throws Exception {
      RecyclerView recycler = openGallery().findViewById(R.id.recycler);
      // The grid has three entries, one for each photo the gallery lists.
      assertEquals(3, recycler.getAdapter().getItemCount());
      ImageView thumbnail = recycler.getChildAt(0).findViewById(R.id.thumbnail);
      assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
      await(() -> thumbnail.getDrawable() != null);
      // The shown thumbnail is 160 pixels wide, the same width the ImageCache test gets for
      // thumb_1.jpg.
      assertEquals(160, ((BitmapDrawable)thumbnail.getDrawable()).getBitmap().getWidth());
      // A null tag shows that ThumbnailLoadTask accepted the result and cleared its marker.
      assertNull(thumbnail.getTag());
   }

   @Test
   public void tappingAThumbnailShowsItsPhoto() throws Exception {
      Gallery155015 gallery = openGallery();
      ((RecyclerView)gallery.findViewById(R.id.recycler)).getChildAt(1).performClick();
      Intent next = shadowOf(gallery).getNextStartedActivity();
      assertEquals(Gallery155015_Content.class.getName(), next.getComponent().getClassName());
      // The tapped row's position reaches the photo screen as index_position.
      assertEquals(1, next.getIntExtra("index_position", -1));

      Gallery155015_Content content = Robolectric.buildActivity(Gallery155015_Content.class, next).setup().get();
      assertEquals("Gallery", content.getTitle().toString());
      // Gallery155015_Content sets its ImageView as the whole content view, so it is the only
      // child of android.R.id.content.
      ImageView photo = (ImageView)((ViewGroup)content.findViewById(android.R.id.content)).getChildAt(0);
      await(() -> photo.getDrawable() != null);
      // The second photo is the green one.
      int pixel = ((BitmapDrawable)photo.getDrawable()).getBitmap().getPixel(0, 0);
      assertTrue(Color.green(pixel) > Color.red(pixel) && Color.green(pixel) > Color.blue(pixel));
   }

   @Test
   public void longPressMenuOffersWallpaperAndShare() {
      ContextMenuBuilder menu = longPress(openGallery(), 2);
      assertEquals("Photo", menu.getHeaderTitle().toString());
      // There are exactly two items, wallpaper first and share second; WallpaperTest selects them
      // by indexes 0 and 1.
      assertEquals(2, menu.size());
      assertEquals("Set as wallpaper", menu.getItem(0).getTitle().toString());
      assertEquals("Share", menu.getItem(1).getTitle().toString());
      // Both items carry the same id, 2, so the id alone does not tell them apart.
      assertEquals(2, menu.getItem(0).getItemId());
      assertEquals(2, menu.getItem(1).getItemId());
   }

   @Test
   public void imageCacheCallsBackOnAMissThenHits() throws Exception {
      ImageCache cache = ImageCache.create(RuntimeEnvironment.getApplication());
      BitmapDrawable[] loaded = new BitmapDrawable[1];
      // A miss returns null and delivers the drawable later through the callback.
      assertNull(cache.load(ASSETS + "thumb_1.jpg", result -> loaded[0] = result));
      await(() -> loaded[0] != null);
      // The second load of the same path hits and returns the drawable at once; the callback that
      // fails is not expected to run.
      assertEquals(160, cache.load(ASSETS + "thumb_1.jpg", result -> fail()).getBitmap().getWidth());
   }

   @Test
   public void decoderBringsALargePhotoWithinTheMaximum() throws Exception {
      // 1200x800 halved is still wider than 500, so it is sampled by 4.
      Bitmap bitmap = BitmapDecoder.decode(RuntimeEnvironment.getApplication().getAssets().open(ASSETS + "photo_1.jpg"), 500, 500);
      // 300 by 200 keeps the 3:2 shape, because both sides are divided by the same sample size.
      assertEquals(300, bitmap.getWidth());
      assertEquals(200, bitmap.getHeight());
   }
}
