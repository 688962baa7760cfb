/*
 * The base screen fixes the order of setup: content view first, then title, then ads. Subclasses
 * supply the layout, the title and the list of screens, and choose whether ads or promotions show.
 */
package com.mivorio.dev706007.app808938;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

/**
 * Base of the app's screens: a subclass calls initActivity() from onCreate to set its content
 * view and title, and to load ads where it shows them.
 */
public abstract class MivorioActivity extends AppCompatActivity {

   /**
    * Only the exact string "none" disables a type; null or any other value counts as enabled.
    */
   public static class PromoHelper {
      /**
       * Promotions of a type are shown unless the type is "none".
       */
      public boolean isEnabled(Context context, String type) {
         return !"none".equals(type);
      }
   }

   protected void initActivity() {
      // The content view must exist before loadAds, which looks up contentAdLayout inside it.
      this.initContentView();
      this.setTitle(this.getActivityTitle());
      if(this.shouldShowAds()) {
         this.loadAds();
      }
   }

   protected abstract void initContentView();

   protected abstract String getActivityTitle();

   /**
    * Names of the screens this app lists, relative to the package.
    */
   public abstract String[] getActivityClasses();

   /**
    * A screen shows ads unless it opts out.
    */
   protected boolean shouldShowAds() {
      return true;
   }

   /**
    * A screen shows no promotion unless it enables one.
    */
   protected boolean isPromoEnabled() {
      return false;
   }

   public void loadAds() {
      // The cast expects contentAdLayout to be a LinearLayout in the subclass's layout; if the
      // layout lacks that id, findViewById gives null.
      AdLoader.load(this, (LinearLayout)this.findViewById(R.id.contentAdLayout));
   }
}
