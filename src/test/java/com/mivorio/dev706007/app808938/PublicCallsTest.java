/*
 * Tests for small public types. A Parcelable AudioItem must come back from a Parcel as a new
 * object. BitFlags.isFlagSet must return true for 12 and false for 7. PlaybackStates.State must
 * keep its declared order.
 */
package com.mivorio.dev706007.app808938;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
   @Test
   public void audioItemParcelsToAFreshItem() {
      AudioItem item = new AudioItem();
      Parcel parcel = Parcel.obtain();
      parcel.writeParcelable(item, 0);
      // Rewinding to 0 makes the read start where the write began.
      parcel.setDataPosition(0);
      AudioItem copy = parcel.readParcelable(AudioItem.class.getClassLoader());
      assertNotNull(copy);
      // assertNotSame shows that the item was rebuilt through its CREATOR rather than handed back.
      assertNotSame(item, copy);
   }

   @Test
   public void isFlagSetReadsTheValue8Bit() {
      assertTrue(BitFlags.isFlagSet(12));
      assertFalse(BitFlags.isFlagSet(7));
   }

   @Test
   public void playbackStatesKeepTheirOrder() {
      // values() returns the constants in declaration order, so this check pins their ordinals.
      assertArrayEquals(new PlaybackStates.State[]{PlaybackStates.State.Stopped, PlaybackStates.State.Preparing,
            PlaybackStates.State.Playing, PlaybackStates.State.Paused}, PlaybackStates.State.values());
   }
}
