/*
 * A base for screens that show getActivityClasses() as a tappable grid. onCreate runs initActivity
 * so that the layout holding the recycler exists, then gives the recycler a
 * ColumnGridLayoutManager and an adapter over the class names. Each row builds a ComponentName
 * from the package name plus the relative class name, shows that activity's manifest label, and
 * starts it through Navigator when tapped.
 */
package com.mivorio.dev706007.app808938;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the screens named by getActivityClasses() in a grid, each under its label from the
 * manifest; tapping one starts it.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
   private static final int DEFAULT_SPAN_COUNT = 2;

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // This must come before findViewById, since the recycler exists only once initContentView
      // has set the layout.
      this.initActivity();
      RecyclerView recycler = (RecyclerView)this.findViewById(R.id.recycler);
      // Two is only the starting span count; DashboardTest expects the grid to reach 6 columns at
      // a width of 1080.
      recycler.setLayoutManager(new ColumnGridLayoutManager(this, DEFAULT_SPAN_COUNT));
      recycler.setAdapter(new ScreenAdapter(this.getActivityClasses()));
   }

   private final class ScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
      private final String[] classNames;

      ScreenAdapter(String[] classNames) {
         this.classNames = classNames;
      }

      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
         // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract; each
         // row is the plain TextView from the platform's one-line layout.
         return new RecyclerView.ViewHolder(view) {};
      }

      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         // Names are relative to the package, so an entry Gallery155015 becomes
         // <package>.Gallery155015, the class DashboardTest expects to start.
         final ComponentName component = new ComponentName(MivorioRecyclerActivity.this, MivorioRecyclerActivity.this.getPackageName() + "." + this.classNames[position]);
         ((TextView)holder.itemView).setText(this.labelOf(component));
         holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               Navigator.start(MivorioRecyclerActivity.this, new Intent().setComponent(component));
            }
         });
      }

      public int getItemCount() {
         return this.classNames.length;
      }

      private CharSequence labelOf(ComponentName component) {
         PackageManager packageManager = MivorioRecyclerActivity.this.getPackageManager();
         try {
            return packageManager.getActivityInfo(component, 0).loadLabel(packageManager);
         } catch (PackageManager.NameNotFoundException e) {
            // An activity missing from the manifest still gets a row, labelled with its short
            // class name.
            return component.getShortClassName();
         }
      }
   }
}
