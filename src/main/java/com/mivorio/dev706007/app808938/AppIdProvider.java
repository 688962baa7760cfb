/*
 * Reads the app's id from an integer resource, and lets a screen close itself from the action
 * bar's home item.
 */
package com.mivorio.dev706007.app808938;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

public final class AppIdProvider {
   public static int getAppId(Context context) {
      return context.getResources().getInteger(R.integer.app_id);
   }

   /**
    * The action bar's home item closes the screen; any other item is left to the caller.
    */
   public static boolean handleOptionsItem(Activity activity, MenuItem item) {
      if(item.getItemId() == android.R.id.home) {
         activity.finish();
         return true;
      }
      // Returning false leaves the item unhandled, so the caller's own handling runs.
      return false;
   }
}
