/*
 * An item decoration that gives every item the same inset on all four sides.
 */
package com.mivorio.dev706007.app808938;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the given spacing, in dp, around each item.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
   private final int spacing;

   public SpacingDecoration(Context context, float spacingDp) {
      // The spacing is converted to pixels once: 3 dp at density 1.5 is 4.5, which rounds to 5.
      this.spacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density);
   }

   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // Neighbouring items each add their own inset, so the gap between two items is twice the
      // spacing.
      outRect.set(this.spacing, this.spacing, this.spacing, this.spacing);
   }
}
