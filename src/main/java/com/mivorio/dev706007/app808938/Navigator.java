/*
 * Starts the given intent from the activity; the grid's taps all go through here.
 */
package com.mivorio.dev706007.app808938;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {
   public static void start(Activity activity, Intent intent) {
      activity.startActivity(intent);
   }
}
