/*
 * A content provider that serves files from the app's assets. The asset path is the URI path
 * without its leading slash. Both open methods call AssetManager.openFd and turn an IOException
 * into a FileNotFoundException with a localized message. query returns a one-row cursor with the
 * display name, the size when known, the MIME type and a data column. Every URI is typed
 * image/jpeg. The write methods change nothing and report zero rows or null.
 */
package com.mivorio.dev706007.app808938;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
   /**
    * Set in onCreate and used by the open methods and query to reach the assets.
    */
   private AssetManager assets;

   private static String buildOpenErrorMessage(Uri uri) {
      return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
   }

   public int delete(Uri uri, String selection, String[] selectionArgs) {
      return 0;
   }

   public String getType(Uri uri) {
      return "image/jpeg";
   }

   public Uri insert(Uri uri, ContentValues values) {
      return null;
   }

   public boolean onCreate() {
      this.assets = this.getContext().getAssets();
      return true;
   }

   public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
      String assetPath = uri.getPath().substring(1);
      if(assetPath == null) {
         throw new FileNotFoundException(buildOpenErrorMessage(uri));
      } else {
         try {
            return this.assets.openFd(assetPath);
         } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
         }
      }
   }

   public ParcelFileDescriptor openFile(Uri uri, String mode) {
      return null;
   }

   /**
    * Does the same as openAssetFile; the MIME filter and options are not used.
    */
   public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
      String assetPath = uri.getPath().substring(1);
      if(assetPath == null) {
         throw new FileNotFoundException(buildOpenErrorMessage(uri));
      } else {
         try {
            return this.assets.openFd(assetPath);
         } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
         }
      }
   }

   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      String assetPath = uri.getPath().substring(1);
      long length;
      if(assetPath == null) {
         length = 0L;
      } else {
         try {
            // The descriptor is opened only to read the length and is closed at once. A failed
            // close is ignored because the length is already known.
            AssetFileDescriptor descriptor = this.assets.openFd(assetPath);
            if(descriptor == null) {
               length = 0L;
            } else {
               length = descriptor.getLength();

               try {
                  descriptor.close();
               } catch (IOException closeError) {
               }
            }
         } catch (IOException openError) {
            // An asset that cannot be opened is treated like an unknown size, so query still
            // returns a row.
            length = 0L;
         }
      }

      // The size column is only reported when the asset length is known.
      String[] columns;
      if(length == 0L) {
         columns = new String[]{"_display_name", "mime_type", "_data"};
      } else {
         columns = new String[]{"_display_name", "_size", "mime_type", "_data"};
      }

      // The cursor has a single row whose values are in the same order as the chosen columns.
      MatrixCursor cursor = new MatrixCursor(columns);
      Object[] row;
      if(length == 0L) {
         // Both the display name and _data hold the last path segment, for example a.jpg. A
         // zero-length asset is also reported without a size.
         row = new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()};
      } else {
         row = new Object[]{uri.getLastPathSegment(), Long.valueOf(length), "image/jpeg", uri.getLastPathSegment()};
      }

      cursor.addRow(row);
      return cursor;
   }

   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      return 0;
   }
}
