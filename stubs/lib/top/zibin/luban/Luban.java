/*
 * Stand-in for Luban (top.zibin:Luban), which no registry here serves: compresses each loaded
 * image for real (sampled down so that its long side is at most 1280 px, then JPEG at quality 60)
 * into the target folder; only the members the app calls.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {
    private static final int MAX_SIDE = 1280;

    private final Context context;
    private final List<Object> sources = new ArrayList<>();
    private String targetDir;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban load(File file) {
        sources.add(file);
        return this;
    }

    public Luban load(Uri uri) {
        sources.add(uri);
        return this;
    }

    /** The compressed files, in load order; a source that does not decode is left out. */
    public List<File> get() throws IOException {
        List<File> files = new ArrayList<>();
        for (Object source : sources) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(source, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) continue;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(source, options);
            if (bitmap == null) continue;
            // Without a target folder the output goes straight into the cache folder, not Luban's
            // own luban_disk_cache subfolder.
            File out = new File(targetDir == null ? context.getCacheDir().getPath() : targetDir,
                    System.nanoTime() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            }
            files.add(out);
        }
        return files;
    }

    private Bitmap decode(Object source, BitmapFactory.Options options) throws IOException {
        if (source instanceof File) return BitmapFactory.decodeFile(((File) source).getPath(), options);
        try (InputStream in = context.getContentResolver().openInputStream((Uri) source)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
