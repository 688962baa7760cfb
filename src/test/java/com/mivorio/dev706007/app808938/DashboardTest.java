/*
 * Robolectric tests that start MainActivity and check the dashboard: the application singleton,
 * the title, the grid's Gallery entry and where it leads, the share and home menu items, and how
 * the span count follows the grid's width. GalleryTest reuses startLauncher to reach the gallery.
 */
package com.mivorio.dev706007.app808938;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
   static MainActivity startLauncher() {
      // The intent is the one the package manager gives for launching the package; buildActivity
      // still creates MainActivity from the class it is given.
      Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
      // setup() runs create, start, post-create, resume and visible, so the layout is measured and
      // the grid's rows exist.
      return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
   }

   @Test
   public void launcherListsTheGalleryAndOpensIt() {
      MainActivity dashboard = startLauncher();
      // MivorioApplication.onCreate has stored the test application, which WallpaperSupport
      // depends on.
      assertSame(RuntimeEnvironment.getApplication(), MivorioApplication.getInstance());
      // The title is the app_name string, as getActivityTitle gives it.
      assertEquals("Wallpaper Gallery", dashboard.getTitle().toString());
      assertEquals(-1, dashboard.dashboardIndex);

      RecyclerView recycler = dashboard.findViewById(R.id.recycler);
      // The first child is the first bound row, and its text is the target activity's manifest
      // label.
      TextView entry = (TextView)recycler.getChildAt(0);
      assertEquals("Gallery", entry.getText().toString());
      entry.performClick();
      // Robolectric records the intent that Navigator started instead of opening the screen, so
      // its component can be checked.
      assertEquals(Gallery155015.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
   }

   @Test
   public void shareItemOffersToShareTheApp() {
      MainActivity dashboard = startLauncher();
      // Share must start a chooser around an ACTION_SEND, like the one
      // FeatureFlags.createShareIntent builds.
      shadowOf(dashboard).clickMenuItem(R.id.share);
      Intent chooser = shadowOf(dashboard).getNextStartedActivity();
      assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
      Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_SEND, send.getAction());
      // Only the package name is checked, because the rest of the text comes from a string
      // resource.
      assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(dashboard.getPackageName()));
   }

   @Test
   public void homeItemClosesTheDashboard() {
      MainActivity dashboard = startLauncher();
      shadowOf(dashboard).clickMenuItem(android.R.id.home);
      // isFinishing turns true once finish() is called, as AppIdProvider.handleOptionsItem does
      // for the home item.
      assertTrue(dashboard.isFinishing());
   }

   /**
    * The qualifier sizes the screen to 1080 by 1920 dp; the width check confirms that this is also
    * 1080 pixels here.
    */
   @Test
   @Config(qualifiers = "w1080dp-h1920dp")
   public void spanCountFollowsTheGridWidth() {
      // Width 1080 and reference 360 with the default of 2 columns give 6.
      RecyclerView recycler = startLauncher().findViewById(R.id.recycler);
      assertEquals(1080, recycler.getWidth());
      assertEquals(6, ((GridLayoutManager)recycler.getLayoutManager()).getSpanCount());

      // Reattached, the grid starts again from the default and keeps 6.
      ViewGroup parent = (ViewGroup)recycler.getParent();
      // Removing and re-adding the recycler detaches it from the window and attaches it again.
      parent.removeView(recycler);
      parent.addView(recycler, 0);
      assertEquals(6, ((GridLayoutManager)recycler.getLayoutManager()).getSpanCount());
   }
}
