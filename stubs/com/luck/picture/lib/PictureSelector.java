// Stand-in for PictureSelector 2.x (not served): working replacement — opens the gallery or camera and hands back LocalMedia through onActivityResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity mActivity;
    private final Fragment mFragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.mActivity = activity;
        this.mFragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /**
     * Ignored here, unlike the library, which restyles its picker screens with the given theme.
     */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data != null) {
            List<LocalMedia> selected = data.getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            if (selected != null) {
                result.addAll(selected);
            }
        }
        return result;
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        if (mActivity == null || medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        // Only the one item at position is opened, by its compressed or plain path, whereas the
        // library opens a swipeable preview over the whole list.
        LocalMedia media = medias.get(position);
        String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
        Intent intent = new Intent();
        intent.setClassName(mActivity, "com.luck.picture.lib.PictureDisplayActivity");
        intent.putExtra("imageUrl", path);
        mActivity.startActivity(intent);
    }

    public void externalPictureVideo(String path) {
        viewExternally(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        viewExternally(path, "audio/*");
    }

    /**
     * The file goes to whatever app the system offers for the type, where the library plays video
     * and audio in screens of its own.
     */
    private void viewExternally(String path, String type) {
        if (mActivity == null || path == null) {
            return;
        }
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            mActivity.startActivity(intent);
        } catch (RuntimeException ignored) {
            // No player for the file, or a file uri the system refuses to share.
        }
    }

    void startForResult(Intent intent, int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else if (mActivity != null) {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    Activity getActivity() {
        return mActivity;
    }
}
