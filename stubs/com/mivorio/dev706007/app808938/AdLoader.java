package com.mivorio.dev706007.app808938;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which is not part of this app: every call runs and shows no ad.
 */
public final class AdLoader {
   public static void load(Activity activity, LinearLayout container) {
   }

   public static void loadContentAd(Activity activity, LinearLayout container) {
   }

   public static void refresh() {
   }
}
