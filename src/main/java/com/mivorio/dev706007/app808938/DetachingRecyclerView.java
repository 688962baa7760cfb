/*
 * A RecyclerView that, when detached from its window, swaps its adapter for null and asks for
 * existing views to be removed and recycled, so it lets go of the adapter.
 */
package com.mivorio.dev706007.app808938;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
   public DetachingRecyclerView(Context context) {
      super(context);
   }

   public DetachingRecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      this.swapAdapter(null, true);
   }
}
