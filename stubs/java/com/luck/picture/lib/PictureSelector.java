package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector (the library is not served by a registry): opens the system picture
 * picker from an activity or fragment, and turns the picker's result into files in the app's cache
 * directory, since the app uploads pictures by path.
 */
public class PictureSelector {

    /** Set by create(); obtainMultipleResult only gets an Intent, yet needs a resolver and a cache dir. */
    private static Context appContext;

    final Activity activity;
    final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        appContext = (activity != null ? activity : fragment.getActivity()).getApplicationContext();
    }

    /** The result comes back to this activity's onActivityResult. */
    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    /** The result comes back to this fragment's onActivityResult. */
    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /**
     * Reads the picker's result Intent (one Uri in getData, or several in getClipData) and copies
     * each picture into the cache directory, keeping the Uri's file extension (jpg when it has
     * none). Returns an empty list when nothing was picked.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // PictureSelector reads back a list of LocalMedia passed in the result Intent's extras;
        // this stub instead takes the picked Uris and copies their content into the cache
        // directory.
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ContentResolver resolver = appContext.getContentResolver();
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        List<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (ext.isEmpty()) {
                ext = "jpg";
            }
            File file = new File(dir, "pick_" + System.currentTimeMillis() + "_" + i + "." + ext);
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read picked picture " + uri, e);
            }
            result.add(new LocalMedia(file.getAbsolutePath()));
        }
        return result;
    }
}
