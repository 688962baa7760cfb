/*
 * Exposes the running Application statically; getInstance gives null until onCreate has run.
 */
package com.mivorio.dev706007.app808938;

import android.app.Application;

public class MivorioApplication extends Application {
   private static MivorioApplication instance;

   public static MivorioApplication getInstance() {
      return instance;
   }

   public void onCreate() {
      super.onCreate();
      instance = this;
   }
}
