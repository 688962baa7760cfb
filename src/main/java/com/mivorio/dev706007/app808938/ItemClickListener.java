/*
 * A callback that receives the index of a tapped photo.
 */
package com.mivorio.dev706007.app808938;

public interface ItemClickListener {
   void onPhotoClick(int index);
}
