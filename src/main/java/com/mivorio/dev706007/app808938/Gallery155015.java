/*
 * Shows a grid of photos bundled as app assets and lets the user open one, set it as wallpaper, or
 * share it from a long-press menu. onCreate sizes square thumbnails from the display and builds
 * GalleryAdapter, which reads thumbnail names from a string-array resource and loads them through
 * ImageCache. Taps come back through ItemClickListener to onPhotoClick, and context menu items
 * carry the adapter position as their item id. A wallpaper request first checks write-storage
 * permission and keeps the position in selectedPosition for onRequestPermissionsResult.
 * setAsWallpaper then either streams the asset to WallpaperManager or copies it to public storage
 * and offers a "set as" chooser, while wallpaperPending links those writes to WallpaperReceiver's
 * success toast.
 */
package com.mivorio.dev706007.app808938;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery155015 extends MivorioActivity implements ItemClickListener {

    /**
     * Both constants serve as context menu group ids: onContextItemSelected switches on the group
     * id, while the item id carries the photo position.
     */
    private static final int MENU_WALLPAPER = Menu.FIRST;
    private static final int MENU_SHARE = Menu.FIRST + 2;

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so both sides
     * must use this same value.
     */
    private static final int REQUEST_WRITE_STORAGE = 2;

    /**
     * Asset folder prefix; a name from a string array is joined to it with "/" to form both
     * thumbnail and full-size asset paths.
     */
    static final String GALLERY_SOURCE_DIR = "Gallery155015/gallery_808938_706007_155015";

    /**
     * Static and evaluated once when the class loads; the static nested PhotoViewHolder reads
     * these flags to decide whether a context menu is attached at all.
     */
    private static boolean canSetWallpaper = !FeatureFlags.isWallpaperRestricted();
    private static boolean canShare = true;

    /**
     * Shared by every instance of this screen because the field is static.
     */
    private static MivorioActivity.PromoHelper promoHelper = new MivorioActivity.PromoHelper();

    /**
     * Set to REQUEST_WRITE_STORAGE before a permission prompt; the rationale dialog's listener
     * reads it as the request code.
     */
    private int pendingPermissionAction;

    /**
     * Photo position kept across the permission request, so onRequestPermissionsResult knows which
     * photo to apply once access is granted.
     */
    private int selectedPosition;

    GalleryAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    int appId = -1;
    private int lastPosition = -1;
    /**
     * Set true just before a direct WallpaperManager write and cleared on failure or by
     * WallpaperReceiver after it shows the success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Both sizes stay 0 until onCreate computes them from the display; thumbnailSize becomes the
     * column width given to the adapter.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 0 selects a list, 1 a grid with spacing, and any other value falls back to a list; with 1
     * fixed here the screen is always a grid.
     */
    private int layoutType = 1;

    /**
     * Description - Copies the asset for the given index position into the public pictures
     * directory and returns a file URI for the copy
     */
    private Uri prepareWallpaperUri(int position, boolean setWallpaper) {
        Uri uri = null;
        File localFile = null;
        String assetFileUrl = getPhotoPath(position);

        // Copy the asset if an asset URL found
        if (assetFileUrl != "") {
            // Extract the asset Uri
            uri = Uri.parse(assetFileUrl);
            // For an asset path such as "Gallery155015/gallery_808938_706007_155015/p3.png" the
            // last segment is "p3.png", the bare file name.
            String path = uri.getLastPathSegment();
            // The extension keeps its leading dot, e.g. "a.png" gives ".png"; a name without one
            // gets ".jpg".
            String extension = path == null || path.lastIndexOf(".") < 0 ? ".jpg" : path.substring(path.lastIndexOf("."));
            String name = path;

            // If being prepared for wallpaper, set name to "wallpaper"
            if(setWallpaper) {
                // Wallpaper copies share the base name "wallpaper", so repeated copies become
                // wallpaper.png, wallpaper1.png and so on through buildUniqueFileUrl.
                name = "wallpaper";
                if (path == null || "".equals(path)) {
                    extension = ".jpg";
                } else {
                    extension = path.lastIndexOf(".") < 0 ? ".jpg" : path.substring(path.lastIndexOf("."));
                }
            } else {
                // Shared copies keep the asset's own file name; only an empty name falls back to
                // "image.jpg".
                if (path == null || "".equals(path)) {
                    name = "image";
                    extension = ".jpg";
                }
            }

            File wallpaperDir;
            // API 8 and later have a public pictures directory; older builds assemble the same
            // Pictures subfolder under the external storage root by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                wallpaperDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Lamborghini Wallpaper");
            } else {
                wallpaperDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Lamborghini Wallpaper");
            }
            // mkdirs creates any missing parents as well, so the subfolder can be made on first
            // use.
            if (!wallpaperDir.exists()) {
                wallpaperDir.mkdirs();
            }

            String localFilePath = wallpaperDir.getAbsolutePath();
            if (localFilePath != null) {
                localFilePath = buildUniqueFileUrl(localFilePath, name, extension);
            }
            if (localFilePath != null) {
                uri = Uri.parse(localFilePath);
                if (uri != null) {
                    localFile = new File(uri.getPath());
                }
            } else {
                uri = null;
            }

            // Now we have our local uri, process file copy
            if(localFile != null) {
                try {
                    // openFd only works for assets stored uncompressed in the package; otherwise
                    // it throws, which lands in the catch below.
                    AssetFileDescriptor fd = getResources().getAssets().openFd(assetFileUrl);
                    copyAssetToFile(fd, localFile);
                    // Scan the new media file so it appears in the gallery
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                } catch(IOException e) {
                    e.printStackTrace();
                    // A partial copy is removed, so it is neither registered nor offered.
                    localFile.delete();
                }
            }
        }

        return uri;
    }

    /**
     * Positions from this adapter are also used by getPhotoPath to index a different array,
     * Gallery155015_photo_files, so that array must be at least as long as the thumbnail array
     * read here.
     */
    public static final class GalleryAdapter  extends RecyclerView.Adapter {
        String[] photoFiles;
        private final LayoutInflater inflater;
        Resources resources;
        int photoIndexFilesRes = R.array.Gallery155015_photo_index_files;
        private ImageCache imageCache = null;
        private ItemClickListener clickListener;
        /**
         * Width in pixels given to each holder, so every thumbnail is laid out as a columnWidth by
         * columnWidth square.
         */
        private int columnWidth;

        /**
         * Each row forwards taps and long presses to the activity using the row's adapter
         * position.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener listener;

            public PhotoViewHolder(View itemView, int width, ItemClickListener clickListener) {
                super(itemView);
                this.listener = clickListener;
                itemView.setOnClickListener(this);
                // When both actions are disabled no context menu listener is attached, so a long
                // press shows nothing.
                if(canSetWallpaper || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                  // Make the view square...
                  this.thumbnail
                      .setLayoutParams(new LinearLayout.LayoutParams(width, width));
                }
            }

            @Override
            public final void onClick(View v) {
              if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout is
                // pending; that value is passed on unchanged.
                int position = getAdapterPosition();
                listener.onPhotoClick(position);
              }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the item id of every menu entry added below;
                // onContextItemSelected reads it back with getItemId and ignores -1.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if(Gallery155015.canSetWallpaper) {
                    menu.add(MENU_WALLPAPER, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if(Gallery155015.canShare) {
                    menu.add(MENU_SHARE, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        public GalleryAdapter(Context context, int width, ItemClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            // The cache is created once per adapter and reused for every bound row.
            this.imageCache = ImageCache.create(context);
            this.resources = context.getResources();
            this.photoFiles = resources.getStringArray(photoIndexFilesRes);
            this.columnWidth = width;
            this.clickListener = clickListener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(view, columnWidth, clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder grid = (PhotoViewHolder)holder;
            if ((grid != null) && (grid.thumbnail != null)) {
                // Thumbnail names come from the index array and are joined to the shared asset
                // folder, for example "Gallery155015/gallery_808938_706007_155015/t3.jpg".
                String thumbnailAsset = GALLERY_SOURCE_DIR + "/" + photoFiles[position];
                ThumbnailLoadTask task = new ThumbnailLoadTask(grid.thumbnail, thumbnailAsset);
                // The tag records which asset this view is waiting for; it is cleared when the
                // cache returns a drawable at once, so only views still loading keep a tag.
                grid.thumbnail.setTag(thumbnailAsset);
                BitmapDrawable thumbnail = imageCache.load(thumbnailAsset, task);
                // A null result leaves the view's current image and tag in place here, with the
                // task handed to the cache.
                if (thumbnail != null) {
                grid.thumbnail.setImageDrawable(thumbnail);
                grid.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount() {
            // The grid shows exactly one cell per entry in the thumbnail name array.
            return photoFiles.length;
        }
    }

    /**
     * Description - Generates a unique file URL for the given directory, name and extension
     */
    private static String buildUniqueFileUrl(String directory, String name, String extension) {
        // Tries the bare name first, then appends 1, 2, … before the extension; with wallpaper.jpg
        // and wallpaper1.jpg present, the loop stops at wallpaper2.jpg.
        String localFile = name + extension;
        File file = new File(directory, localFile);
        if (file.exists()) {
            int counter = 0;
            while (file.exists()) {
                counter++;
                localFile = name + counter + extension;
                file = new File(directory, localFile);
            }
        }
        return "file://" + directory + File.separator + localFile;
    }

    /**
     * Description - Copies the given asset file descriptor to the output file...
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File output) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            // Bytes are copied in 8 KB chunks, so the whole asset is never held in memory at once.
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(afd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(output));

            // Copy bytes until EOF
            while (true) {
                // read returns the number of bytes filled, possibly fewer than the buffer size, or
                // -1 at end of stream; only the filled part is written.
                int bytesRead = inputStream.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown so prepareWallpaperUri can delete the partial file.
            throw e;
        } finally {
            try {
                if(inputStream != null) {
                    inputStream.close();
                }
                if(outputStream != null) {
                    // Closing the buffered output flushes its last chunk to disk; without the
                    // close, the tail of the file could be lost.
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Description - Generates the asset photo filename for the given index value
     */
    private String getPhotoPath(int position) {
        // An empty string is the "no photo" result that callers test for before touching assets.
        String assetPath = "";

        // The array is reread on every call; a position outside it throws
        // ArrayIndexOutOfBoundsException rather than returning "".
        String[] photoFiles = getResources().getStringArray(R.array.Gallery155015_photo_files);
        if(!"".equals(photoFiles[position])) {
            // For an entry "p3.jpg" this yields
            // "Gallery155015/gallery_808938_706007_155015/p3.jpg", a path relative to the asset
            // root.
            assetPath = GALLERY_SOURCE_DIR + "/" + photoFiles[position];
        }

        return assetPath;
    }

    /**
     * Description - Implements functionality for setting the specified photo as a wallpaper
     */
    private void setAsWallpaper(int position) {
        if(canSetWallpaper) {
            // Below API 9, and unless WallpaperSupport asks for the chooser, the asset is written
            // straight to WallpaperManager with no copy to storage.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.useChooser()) {
                String path = getPhotoPath(position);
                if(path != "") {
                    try {
                        // Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast that
                        // follows finds the flag and shows the success toast.
                        wallpaperPending = true;
                        InputStream data = getResources().getAssets().open(path);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        wm.setStream(data);
                        data.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // Returning here keeps the older path from also opening the chooser below.
                return;
            }

            if(canSetWallpaper) {
                String path = getPhotoPath(position);
                if(path != "") {
                    // Prepare a local file to use for attaching
                    Uri uri = prepareWallpaperUri(position, canSetWallpaper);
                    File photo = new File(uri.getPath());

                    // If a media record exists, don't create another
                    String filePath = photo.getAbsolutePath();
                    ContentResolver cr = getContentResolver();
                    // Looks up an existing MediaStore row whose DATA column equals the copy's
                    // path, so the same file is not registered twice.
                    Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
                    if(c != null && c.moveToFirst()) {
                        int imageId = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
                        // Builds a content URI such as …/images/media/42 from the row id, which
                        // chooser targets can open.
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));

                    } else if(photo.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        uri = null;
                    }
                    if(c != null) {
                        c.close();
                    }
                    if(uri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // Lets the chosen activity read and write the content URI without holding
                        // storage permission itself.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // Starts the chooser as a new task.
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException ex) {
                            // No intent handlers might be set up in some devices
                            if(WallpaperSupport.hasAlternateHandler()) {
                                WallpaperSupport.openAlternateHandler(this);
                            } else {
                                try {
                                    if(path != "") {
                                        // As in the older path, the flag is raised before the
                                        // write so the receiver reports success; the chooser path
                                        // never sets it.
                                        wallpaperPending = true;
                                        InputStream data = getResources().getAssets().open(path);
                                        WallpaperManager wm = WallpaperManager.getInstance(this);
                                        wm.setStream(data);
                                        data.close();
                                    }
                                } catch (IOException e) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                } catch (NullPointerException e) {}
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPhotoClick(int index) {
        // The content screen is found by class name at runtime; if that class cannot be loaded,
        // the tap does nothing.
        String className = "Gallery155015_Content";
        Class<?> content = null;
        try {
            content = Class.forName("com.mivorio.dev706007.app808938." + className);
            Intent intent = new Intent(Gallery155015.this, content);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The content screen receives the tapped position as "index_position", and CLEAR_TOP
            // reuses an existing instance already in the back stack.
            intent.putExtra("index_position", index);
            Navigator.start(Gallery155015.this, intent);
        } catch(ClassNotFoundException e) {}
    }

    @Override
    protected final boolean shouldShowAds() {
        // Returns false for this screen, although loadAds below still fills the content ad layout.
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        // Class names come from a string-array resource rather than from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery155015_activity_title);
    }

    @Override
    protected final boolean isPromoEnabled() {
        return promoHelper.isEnabled(Gallery155015.this, "none");
    }

    @Override
    protected final void initContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        AdLoader.load(Gallery155015.this, (LinearLayout)findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem selectedItem) {
        // The item id is the adapter position that onCreateContextMenu stored in the menu item.
        int imageIndex = selectedItem.getItemId();

        // -1 matches RecyclerView.NO_POSITION, and such items are passed on to the superclass
        // unhandled.
        if(imageIndex != -1) {
            switch (selectedItem.getGroupId()) {
                case MENU_WALLPAPER:
                    if (canSetWallpaper) {
                        pendingPermissionAction = REQUEST_WRITE_STORAGE;
                        // Remembered now because the permission prompt is asynchronous and this
                        // method returns before the result arrives.
                        selectedPosition = imageIndex;
                        // Check if permissions needed
                        if (ContextCompat.checkSelfPermission(Gallery155015.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // The rationale dialog requests permission only on OK; Cancel closes
                            // it and the wallpaper is not set.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery155015.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery155015.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingPermissionAction);
                                                break;
                                        }
                                    }
                                };
                                new AlertDialog.Builder(Gallery155015.this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(Gallery155015.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
                            }
                            break;
                        }
                        setAsWallpaper(imageIndex);
                    }
                    break;
                // Menu.FIRST is 1, so the two defined groups are 1 and 3; group 2 is consumed here
                // without any action.
                case 2:
                    break;
                case MENU_SHARE:
                    if (canShare) {
                        Intent intent = null;
                        if (canShare) {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            // The MIME type is always image/jpeg, whatever the asset's extension.
                            sendIntent.setType("image/jpeg");
                            String path = getPhotoPath(imageIndex);
                            if (path != "") {
                                // The asset is shared through the app's own content provider, with
                                // the relative asset path appended to the authority, for example
                                // …FileAssetProvider/Gallery155015/gallery_808938_706007_155015/p3.jpg.
                                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev706007.app808938.provider.FileAssetProvider/" + path));
                                intent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                            }
                        }
                        // With an empty photo name no chooser is built, and control falls to the
                        // break and then return true.
                        if (intent != null) {
                            startActivity(intent);
                            return true;
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(selectedItem);
            }
            // Every handled group reports the item as consumed, even when nothing was started.
            return true;
        }

        return super.onContextItemSelected(selectedItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register the wallpaper receiver
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity instance.
        registerReceiver(wallpaperReceiver, filter);

        if (appId == -1) {
            appId = AppIdProvider.getAppId(this);
        }

        // The views looked up below depend on the layout that initActivity puts in place; a null
        // recycler skips all grid setup.
        initActivity();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Worked example on 1080x1920: min(360, 640) gives 360, 1080/360 gives 3 columns, and
            // the cell is 1080/3 = 360 pixels.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up when the width does not divide evenly: at 1920x1080 the
            // tentative cell is 360, 1920/360 gives 5 but 5.33 > 5, so 6 columns of 320 pixels.
            if(columnCount < (double)display.getWidth() / thumbnailSize) {
                columnCount++;
            }
            // Recomputed so the columns fill the full screen width exactly, apart from integer
            // truncation.
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            RecyclerView.LayoutManager lm;
            switch(layoutType) {
                case 0:
                    lm = new LinearLayoutManager (this);
                    break;
                case 1:
                    lm = new GridLayoutManager (this, columnCount);
                    break;
                default:
                    lm = new LinearLayoutManager(this);
                    break;
            }

            layoutManager = lm;

            recyclerView.setLayoutManager(layoutManager);

            // This activity is passed as the ItemClickListener, so row taps arrive in
            // onPhotoClick.
            adapter = new GalleryAdapter(this, thumbnailSize, this);

            if(layoutType == 1) {
                // Spacing is added only to the grid layout.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F)); }

            recyclerView.setAdapter(adapter);
        }

        AdLoader.load(Gallery155015.this, (LinearLayout)findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister the wallpaper receiver
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the position saved in onContextItemSelected before the prompt was
                    // shown.
                    setAsWallpaper(selectedPosition);
                }
            }
            break;
            default: {
                // Other request codes go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * An inner class so it can read and clear the activity's wallpaperPending flag; a wallpaper
     * change that this screen did not write directly shows no toast.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Cleared after the toast, so each direct write is reported at most once.
                wallpaperPending = false;
            }
        }
    }
}
