package android.app.wallpaper;

/**
 * Host-side stand-in for an Android 16 class that Robolectric's WallpaperManager names at sdk 35;
 * it is empty and the app never uses it.
 */
public final class WallpaperDescription {
}
