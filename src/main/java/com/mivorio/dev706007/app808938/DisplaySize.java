/*
 * Gives the longer side of the whole display in pixels, so one bound fits the screen in either
 * orientation.
 */
package com.mivorio.dev706007.app808938;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DisplaySize {
   /**
    * The display's longer side in pixels: no decoded image needs to be larger.
    */
   public static int getMaxImageSize() {
      DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
      return Math.max(metrics.widthPixels, metrics.heightPixels);
   }
}
