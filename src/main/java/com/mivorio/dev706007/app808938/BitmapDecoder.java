/*
 * Decodes an image stream into a Bitmap whose sides fit the given maxima, using the smallest
 * power-of-two sample size that fits. The static maxima are separate from decode, which reads only
 * its own arguments.
 */
package com.mivorio.dev706007.app808938;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images sampled down by a power of two, so that neither side exceeds the maximum. A
 * maximum of 0 or less leaves that side unbounded.
 */
public final class BitmapDecoder {
   public static int maxWidth;
   public static int maxHeight;

   /**
    * True only when both maxima are positive; one unbounded side makes it false.
    */
   public static boolean hasMaxSize() {
      return maxWidth > 0 && maxHeight > 0;
   }

   public static int getMaxWidth() {
      return maxWidth;
   }

   public static int getMaxHeight() {
      return maxHeight;
   }

   public static Bitmap decode(InputStream stream, int maxWidth, int maxHeight) throws IOException {
      // The stream is read once and decoded twice: first for the size, then for the pixels.
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      // The caller keeps ownership of the stream: it is read to the end here and left open.
      for(int read; (read = stream.read(buffer)) != -1; ) {
         bytes.write(buffer, 0, read);
      }
      byte[] data = bytes.toByteArray();

      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      // With inJustDecodeBounds set, this call fills only outWidth and outHeight and allocates no
      // pixels.
      BitmapFactory.decodeByteArray(data, 0, data.length, options);
      int sampleSize = 1;
      // A sampled side is rounded up, so the rounded size is what must fit.
      while((maxWidth > 0 && (options.outWidth + sampleSize - 1) / sampleSize > maxWidth)
            || (maxHeight > 0 && (options.outHeight + sampleSize - 1) / sampleSize > maxHeight)) {
         // Example: a width of 1001 with a maximum of 500 rounds to (1001+1)/2 = 501 at sample 2,
         // still too wide, so the loop doubles to 4, which gives 251.
         sampleSize *= 2;
      }
      options.inJustDecodeBounds = false;
      options.inSampleSize = sampleSize;
      // The same options are reused, now with the sample size, so the scaled bitmap comes back
      // from the same bytes.
      return BitmapFactory.decodeByteArray(data, 0, data.length, options);
   }
}
