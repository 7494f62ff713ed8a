// Stand-in for PictureSelector 2.x (not served): working replacement — an invisible screen that asks the system gallery or camera and returns LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {

    static final String EXTRA_MIME_TYPE = "picture_mime_type";
    static final String EXTRA_CAMERA = "picture_camera";
    static final String EXTRA_MAX_SELECT_NUM = "picture_max_select_num";
    static final String EXTRA_COMPRESS = "picture_compress";

    private static final int REQUEST_SYSTEM = 0x1a2;

    private int mimeType;
    private boolean compress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mimeType = getIntent().getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.ofImage());
        compress = getIntent().getBooleanExtra(EXTRA_COMPRESS, false);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent;
        // Instead of the library's own media grid, the system camera or document picker is
        // launched, and this screen shows nothing of its own.
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            intent = new Intent(mimeType == PictureMimeType.ofVideo() ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(mimeTypeFilter());
            if (getIntent().getIntExtra(EXTRA_MAX_SELECT_NUM, 1) > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        try {
            startActivityForResult(intent, REQUEST_SYSTEM);
        } catch (RuntimeException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private String mimeTypeFilter() {
        if (mimeType == PictureMimeType.ofVideo()) {
            return "video/*";
        }
        if (mimeType == PictureMimeType.ofAudio()) {
            return "audio/*";
        }
        if (mimeType == PictureMimeType.ofAll()) {
            return "*/*";
        }
        return "image/*";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM) {
            return;
        }
        ArrayList<LocalMedia> medias = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            int max = getIntent().getIntExtra(EXTRA_MAX_SELECT_NUM, 1);
            ClipData clipData = data.getClipData();
            if (clipData != null && clipData.getItemCount() > 0) {
                for (int i = 0; i < clipData.getItemCount() && medias.size() < max; i++) {
                    addMedia(medias, clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                addMedia(medias, data.getData());
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                addBitmap(medias, (Bitmap) data.getExtras().get("data"));
            }
        }
        if (medias.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, medias);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private File newFile(String extension) {
        File dir = new File(getCacheDir(), "picture_selector");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + "." + extension);
    }

    private void addMedia(ArrayList<LocalMedia> medias, Uri uri) {
        if (uri == null) {
            return;
        }
        // The library returns the media file's own path; here the content is copied into a new
        // file under the cache directory, and that copy's path is returned.
        String type = getContentResolver().getType(uri);
        if (type == null) {
            type = "image/jpeg";
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File file = newFile(extension != null ? extension : "jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            return;
        } finally {
            close(in);
            close(out);
        }
        medias.add(newMedia(file.getAbsolutePath(), type));
    }

    private void addBitmap(ArrayList<LocalMedia> medias, Bitmap bitmap) {
        File file = newFile("jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            return;
        } finally {
            close(out);
        }
        medias.add(newMedia(file.getAbsolutePath(), "image/jpeg"));
    }

    private LocalMedia newMedia(String path, String type) {
        LocalMedia media = new LocalMedia(path, type);
        // Compression is only simulated: compressPath points at the same uncompressed copy, where
        // the library writes a smaller file.
        if (compress) {
            media.setCompressPath(path);
        }
        return media;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
