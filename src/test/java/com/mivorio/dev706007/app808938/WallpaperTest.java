/*
 * Robolectric tests for the gallery's long-press actions. They cover the storage-permission
 * request and its rationale dialog, copying a photo to the public Pictures storage and offering it
 * through an ATTACH_DATA chooser, and setting the wallpaper directly when no chooser can start.
 * They also cover sharing a photo through the app's content provider, and the provider's metadata
 * and missing-file error. read and asset load whole streams so that files can be compared byte for
 * byte.
 */
package com.mivorio.dev706007.app808938;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
   private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
   /**
    * This is the test application, the same object that MivorioApplication.getInstance returns.
    */
   private final Application app = RuntimeEnvironment.getApplication();

   private static byte[] read(InputStream stream) throws IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      // transferTo needs Java 9 or later on the host that runs the tests.
      stream.transferTo(bytes);
      stream.close();
      return bytes.toByteArray();
   }

   private byte[] asset(String name) throws IOException {
      return read(app.getAssets().open(GalleryTest.ASSETS + name));
   }

   @Test
   public void withoutPermissionTheRequestFollowsTheRationale() {
      Gallery155015 gallery = GalleryTest.openGallery();
      // Item 0 is Set as wallpaper; without the permission, selecting it requests
      // WRITE_EXTERNAL_STORAGE straight away.
      gallery.onContextItemSelected(GalleryTest.longPress(gallery, 0).getItem(0));
      assertEquals(WRITE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);

      // When a rationale should be shown, the gallery first shows a dialog and requests the
      // permission only after its positive button is pressed.
      shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
      gallery = GalleryTest.openGallery();
      gallery.onContextItemSelected(GalleryTest.longPress(gallery, 0).getItem(0));
      assertNull(shadowOf(gallery).getLastRequestedPermission());
      ((AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      // idle runs the work that the button click queued on the main looper before the request is
      // checked.
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(WRITE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
   }

   @Test
   public void grantedPermissionCopiesThePhotoAndOffersToSetIt() throws Exception {
      Gallery155015 gallery = GalleryTest.openGallery();
      // The action runs twice so that the second copy can be checked to get a numbered name
      // instead of overwriting the first.
      for(int i = 0; i < 2; i++) {
         gallery.onContextItemSelected(GalleryTest.longPress(gallery, 0).getItem(0));
         // The grant is delivered by calling the callback directly, with the same request code
         // each time.
         gallery.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
         Intent chooser = shadowOf(gallery).getNextStartedActivity();
         assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
         assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent)chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
      }
      // The copies land in a named folder under the public Pictures directory.
      File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Lamborghini Wallpaper");
      // The first copy is wallpaper.jpg and the second is wallpaper1.jpg, both byte-identical to
      // the first photo.
      for(String name : new String[]{"wallpaper.jpg", "wallpaper1.jpg"}) {
         assertArrayEquals(asset("photo_1.jpg"), read(new FileInputStream(new File(dir, name))));
      }
   }

   @Test
   public void withoutAChooserTheWallpaperIsSetDirectly() {
      // checkActivities makes startActivity fail when no activity resolves the intent, so the
      // chooser cannot start and the gallery falls back to WallpaperManager.
      shadowOf(app).checkActivities(true);
      // The permission is granted up front, so no request or rationale interrupts the action.
      shadowOf(app).grantPermissions(WRITE);
      Gallery155015 gallery = GalleryTest.openGallery();
      gallery.onContextItemSelected(GalleryTest.longPress(gallery, 0).getItem(0));
      // The shadow keeps the bitmap set for the system wallpaper, so non-null means it was set.
      assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
      // The test sends the wallpaper-changed broadcast itself, and the success toast follows it.
      app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void sharedPhotoIsReadThroughTheProvider() throws Exception {
      Gallery155015 gallery = GalleryTest.openGallery();
      // Item 1 of the second photo's menu is Share.
      gallery.onContextItemSelected(GalleryTest.longPress(gallery, 1).getItem(1));
      Intent chooser = shadowOf(gallery).getNextStartedActivity();
      Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_SEND, send.getAction());
      // The photo travels as a content URI in EXTRA_STREAM, and reading it through the resolver
      // must give the asset's exact bytes.
      Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
      assertArrayEquals(asset("photo_2.jpg"), read(app.getContentResolver().openInputStream(stream)));
   }

   @Test
   public void providerDescribesAnAssetAndRefusesAMissingOne() throws Exception {
      // The path after the provider's authority is the asset path; a query returns the
      // OpenableColumns plus mime_type.
      Uri photo = Uri.parse("content://com.mivorio.dev706007.app808938.provider.FileAssetProvider/" + GalleryTest.ASSETS + "photo_3.jpg");
      try(Cursor cursor = app.getContentResolver().query(photo, null, null, null, null)) {
         assertTrue(cursor.moveToFirst());
         assertEquals("photo_3.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
         // SIZE is the asset's length in bytes.
         assertEquals(asset("photo_3.jpg").length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
         assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
      }
      // withAppendedPath adds missing.jpg below photo_3.jpg, which gives a path that names no
      // asset.
      Uri missing = Uri.withAppendedPath(photo, "missing.jpg");
      try {
         app.getContentResolver().openInputStream(missing);
         fail();
      } catch(FileNotFoundException e) {
         // The exception's message names the whole URI.
         assertEquals("Unable to open file " + missing, e.getMessage());
      }
   }
}
