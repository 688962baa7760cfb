/*
 * A runnable check without assertions: it starts MainActivity from the launcher intent, then
 * prints the title and the visible view tree. Each view gets one line, indented two spaces per
 * level, with a TextView's text in quotes and any content description in brackets.
 */
package com.mivorio.dev706007.app808938;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app from its launcher intent and prints what the screen shows:
 * mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
   @Test
   public void start() {
      Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
      MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
      System.out.println("Title: " + activity.getTitle());
      print(activity.getWindow().getDecorView(), "");
   }

   private static void print(View view, String indent) {
      // A hidden or gone view is skipped together with its whole subtree.
      if(view.getVisibility() != View.VISIBLE) {
         return;
      }
      // For example, a TextView showing Gallery three levels below the decor view prints as six
      // spaces, then TextView "Gallery".
      String text = view instanceof TextView ? " \"" + ((TextView)view).getText() + "\"" : "";
      String description = view.getContentDescription() != null ? " [" + view.getContentDescription() + "]" : "";
      System.out.println(indent + view.getClass().getSimpleName() + text + description);
      if(view instanceof ViewGroup) {
         for(int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
            print(((ViewGroup)view).getChildAt(i), indent + "  ");
         }
      }
   }
}
