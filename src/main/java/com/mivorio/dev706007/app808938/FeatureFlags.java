/*
 * Holds a fixed wallpaper flag and builds the chooser that shares the app itself as text.
 */
package com.mivorio.dev706007.app808938;

import android.content.Context;
import android.content.Intent;

public final class FeatureFlags {
   /**
    * Photos of this app may be set as wallpaper.
    */
   public static boolean isWallpaperRestricted() {
      return false;
   }

   public static Intent createShareIntent(Context context) {
      Intent sendIntent = new Intent(Intent.ACTION_SEND);
      sendIntent.setType("text/plain");
      // The text is the share_app_text format, filled with the app name and the package name.
      sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text, context.getString(R.string.app_name), context.getPackageName()));
      // The chooser makes the user pick the sharing app each time, under the share_using title.
      return Intent.createChooser(sendIntent, context.getString(R.string.share_using));
   }
}
