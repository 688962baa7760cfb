/*
 * Reports that the chooser route is always taken, and offers the system wallpaper picker, reached
 * by ACTION_SET_WALLPAPER, as a fallback.
 */
package com.mivorio.dev706007.app808938;

import android.app.Activity;
import android.content.Intent;

/**
 * Ways to set a wallpaper besides the WallpaperManager: the "set as" chooser, and the system's
 * wallpaper picker where the chooser cannot start.
 */
public final class WallpaperSupport {
   /**
    * The chooser is used on every version, also where WallpaperManager could be called directly.
    */
   public static boolean useChooser() {
      return true;
   }

   public static boolean hasAlternateHandler() {
      // MivorioApplication.onCreate must have run first, because the package manager comes from
      // the static instance; the result is true when some activity resolves the picker intent.
      return pickerIntent().resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
   }

   public static void openAlternateHandler(Activity activity) {
      // startActivity throws ActivityNotFoundException when nothing handles the intent, which
      // hasAlternateHandler can test beforehand.
      activity.startActivity(pickerIntent());
   }

   private static Intent pickerIntent() {
      return new Intent(Intent.ACTION_SET_WALLPAPER);
   }
}
