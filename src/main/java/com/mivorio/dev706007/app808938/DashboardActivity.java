/*
 * Base activity for dashboard screens, where subclasses choose whether the action bar is hidden
 * and whether a content ad is shown. When the action bar is visible, onCreate finds dashboardIndex
 * once as this class's position in getActivityClasses(). It then loads a content ad into
 * contentAdLayout if enabled, and always refreshes ads. The options menu inflates the dashboard
 * menu and adds a share action. Share starts the intent from FeatureFlags.createShareIntent, and
 * other items go first to AppIdProvider.handleOptionsItem and then to the superclass.
 */
package com.mivorio.dev706007.app808938;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
   private ImageView backgroundImage;
   /**
    * -1 means not yet found, or no match in the list. It stays -1 when the action bar is hidden.
    */
   int dashboardIndex = -1;

   public void onBackPressed() {
      super.onBackPressed();
   }

   protected abstract boolean isActionBarHidden();

   protected abstract boolean isContentAdEnabled();

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if(this.isActionBarHidden()) {
         ActionBar actionBar = this.getSupportActionBar();
         if(actionBar != null) {
            actionBar.hide();
         }
      } else if(this.dashboardIndex == -1) {
         // Entries are names relative to the package: in package com.example, the entry "Home"
         // matches the class com.example.Home.
         String[] activityNames = this.getActivityClasses();
         String className = this.getClass().getName();
         String packagePrefix = this.getPackageName() + ".";
         int index = 0;
         int count = activityNames.length;

         // Find the position of this activity among the listed activity names.
         while(true) {
            if(index >= count) {
               index = -1;
               break;
            }

            if(className.equals(packagePrefix + activityNames[index])) {
               break;
            }

            ++index;
         }

         this.dashboardIndex = index;
      }

      if(this.isContentAdEnabled()) {
         // The layout set up by the superclass must contain contentAdLayout for the ad to have a
         // container.
         AdLoader.loadContentAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout));
      }

      AdLoader.refresh();
   }

   public boolean onCreateOptionsMenu(Menu menu) {
      MenuInflater inflater = this.getMenuInflater();
      if(inflater != null) {
         inflater.inflate(R.menu.dashboard_options_menu, menu);
      }

      // Added in code after inflating, so share sits beside the inflated items and is always shown
      // as an action.
      MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
      if(shareItem != null) {
         shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
         shareItem.setIcon(R.drawable.ic_share_black_24dp);
      }

      return super.onCreateOptionsMenu(menu);
   }

   protected void onDestroy() {
      super.onDestroy();
      // Drops both drawables and the view reference so the destroyed activity no longer keeps
      // them.
      if(this.backgroundImage != null) {
         this.backgroundImage.setImageDrawable(null);
         this.backgroundImage.setBackgroundDrawable(null);
         this.backgroundImage = null;
      }
   }

   public boolean onOptionsItemSelected(MenuItem item) {
      // Share is handled here. Other items go to AppIdProvider first and reach the superclass only
      // if it does not consume them.
      if(item.getItemId() != R.id.share) {
         if(!AppIdProvider.handleOptionsItem(this, item)) {
            if(super.onOptionsItemSelected(item)) {
               return true;
            }

            return false;
         }

         return true;
      } else {
         this.startActivity(FeatureFlags.createShareIntent(this));
         return true;
      }
   }

   protected void onPause() {
      super.onPause();
   }

   protected void onResume() {
      super.onResume();
   }

   protected void onStart() {
      super.onStart();
   }

   protected void onStop() {
      super.onStop();
   }
}
