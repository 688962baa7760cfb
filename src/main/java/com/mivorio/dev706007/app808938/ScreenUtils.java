/*
 * Reads the column-scaling switch and the reference width from resources.
 */
package com.mivorio.dev706007.app808938;

import android.content.Context;

public final class ScreenUtils {
   public static boolean isColumnScalingEnabled(Context context) {
      return context.getResources().getBoolean(R.bool.column_scaling_enabled);
   }

   /**
    * The width in pixels that the default column count is meant to fill.
    */
   public static int getReferenceWidth(Context context) {
      // getDimensionPixelSize converts the dimension to whole pixels for this display's density.
      return context.getResources().getDimensionPixelSize(R.dimen.reference_width);
   }
}
