/*
 * The launcher screen: a dashboard that shows its action bar and a content ad, uses the
 * photo_index_main layout, takes the app name as its title, and lists the screens named in
 * activity_000_classes.
 */
package com.mivorio.dev706007.app808938;

/**
 * The launcher: the dashboard that lists the app's other screens.
 */
public class MainActivity extends DashboardActivity {
   protected boolean isActionBarHidden() {
      return false;
   }

   protected boolean isContentAdEnabled() {
      return true;
   }

   protected void initContentView() {
      this.setContentView(R.layout.photo_index_main);
   }

   protected String getActivityTitle() {
      return this.getString(R.string.app_name);
   }

   public String[] getActivityClasses() {
      return this.getResources().getStringArray(R.array.activity_000_classes);
   }
}
