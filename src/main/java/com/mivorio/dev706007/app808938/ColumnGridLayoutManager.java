/*
 * Keeps a GridLayoutManager's column count matched to the width of the RecyclerView it is attached
 * to. Attaching stores a weak reference to the view and sets the span count from computeSpanCount.
 * If the view has no width yet, a one-shot global layout listener repeats that once layout has
 * run. Detaching clears the reference, so any later computation returns the default count.
 */
package com.mivorio.dev706007.app808938;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Grid whose span count follows the attached RecyclerView's width. The spanCount field mirrors the
 * last value set; recomputation starts from the initial count, so a reattach does not drift.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {
   protected int spanCount;
   protected final int initialSpanCount;
   protected WeakReference<RecyclerView> attachedView = new WeakReference<>(null);

   public ColumnGridLayoutManager(Context context, int initialSpanCount) {
      super(context, initialSpanCount);
      this.initialSpanCount = initialSpanCount;
   }

   /**
    * Returns defaultSpanCount when no view is attached, the view has no width yet, or column
    * scaling is off. Otherwise it aims for a column width of referenceWidth / defaultSpanCount.
    * For example, with default 2, reference 720 and width 1080 the target is 360: 2 columns give a
    * gap of 180 and 3 give 0, and 4 give 90, which is larger, so it returns 3.
    */
   protected final int computeSpanCount(int defaultSpanCount) {
      RecyclerView view = this.attachedView.get();
      if(view == null) {
         return defaultSpanCount;
      } else if(view.getWidth() == 0) {
         // Each zero-width call registers a listener, and that listener removes itself when it
         // runs.
         view.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnGridLayoutManager.SpanCountUpdater(view));
         return defaultSpanCount;
      } else {
         Context context = view.getContext();
         if(ScreenUtils.isColumnScalingEnabled(context)) {
            int width = view.getWidth();
            int referenceWidth = ScreenUtils.getReferenceWidth(context);
            int step = 0;
            int bestDiff = Integer.MAX_VALUE;
            int best = defaultSpanCount;

            // Try up to 9 larger span counts and keep the one whose column width is closest to the target width.
            for(; step < 9; ++step) {
               int candidate = defaultSpanCount + step;
               int diff = Math.abs(width / candidate - referenceWidth / defaultSpanCount);
               if(diff < bestDiff) {
                  best = candidate;
               } else {
                  // The gaps only shrink and then grow as the count rises, so the first larger gap
                  // ends the search.
                  if(diff > bestDiff) {
                     return best;
                  }

                  // On a tie the smaller count is kept and the search goes on with the same best
                  // gap.
                  diff = bestDiff;
               }

               bestDiff = diff;
            }

            return best;
         } else {
            return defaultSpanCount;
         }
      }
   }

   public void onAttachedToWindow(RecyclerView view) {
      super.onAttachedToWindow(view);
      this.attachedView = new WeakReference<>(view);
      // Goes through the overridden setSpanCount so the spanCount field stays in step.
      this.setSpanCount(this.computeSpanCount(this.initialSpanCount));
   }

   public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
      super.onDetachedFromWindow(view, recycler);
      // With the reference cleared, computeSpanCount returns the count it is given.
      this.attachedView = new WeakReference<>(null);
   }

   public void setSpanCount(int newSpanCount) {
      super.setSpanCount(newSpanCount);
      this.spanCount = newSpanCount;
   }

   protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
      private RecyclerView recyclerView;

      public SpanCountUpdater(RecyclerView recyclerView) {
         this.recyclerView = recyclerView;
      }

      public final void onGlobalLayout() {
         // The listener removes itself before recomputing so it runs once; if the width is still
         // zero, computeSpanCount registers a new listener.
         RecyclerView view = this.recyclerView;
         // Before Jelly Bean the removal method has the older removeGlobalOnLayoutListener name.
         if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
         } else {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         }

         ((GridLayoutManager)this.recyclerView.getLayoutManager()).setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.initialSpanCount));
      }
   }
}
