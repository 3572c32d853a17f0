/*
 * A plain stand-in for the image-picker library (PictureSelector, com.luck.picture.lib), which no
 * registry serves. It holds only the members the app calls.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks pictures with the system's image picker (see PictureSelectionModel.forResult), turns the
 * picker's result into LocalMedia backed by file copies in the app's cache directory, and shows a
 * picture with the system's viewer.
 */
public final class PictureSelector {
    private static final String TAG = "PictureSelector";

    /** The application, kept from create() so obtainMultipleResult can copy the picked files. */
    private static Context appContext;
    /** Copy path -> the picked content, so a preview can hand the viewer the original. */
    private static final Map<String, Uri> SOURCES = new HashMap<>();

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /**
     * Shows medias[position] in the system's image viewer: the picked content for a picture this
     * class copied, otherwise its path (a URL, or a file).
     */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        LocalMedia media = medias.get(position);
        String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
        if (path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri source = SOURCES.get(path);
        if (source != null) {
            intent.setDataAndType(source, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (Uri.parse(path).getScheme() != null) {
            intent.setData(Uri.parse(path));
        } else {
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以查看图片的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The pictures of a picker result (several in getClipData(), or one in getData()), each copied
     * to the app's cache directory; path and compressPath are the copy. A picture that cannot be
     * read is left out. Never null.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size(); i++) {
            File copy = copyToCache(uris.get(i), i);
            if (copy == null) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(copy.getAbsolutePath());
            media.setCompressPath(copy.getAbsolutePath());
            SOURCES.put(copy.getAbsolutePath(), uris.get(i));
            result.add(media);
        }
        return result;
    }

    /**
     * The application: the one create() saw, or, when the process was restarted while the picker
     * was open (so create() has not run in it), the running application.
     */
    private static Context appContext() {
        if (appContext == null) {
            try {
                appContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application context", e);
            }
        }
        return appContext;
    }

    private static File copyToCache(Uri uri, int index) {
        Context context = appContext();
        ContentResolver resolver = context.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        if (extension == null) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        if (extension == null || extension.isEmpty()) {
            extension = "jpg";
        }
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        File copy = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + "." + extension);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new IOException("no content at " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy;
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot read " + uri, e);
            copy.delete();
            return null;
        }
    }
}
