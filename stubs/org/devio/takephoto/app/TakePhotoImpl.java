// Stand-in for TakePhoto 4.1 (not served): working replacement — opens the system camera or picker with startActivityForResult, crops to the asked aspect in-process, compresses, and reports to the TakeResultListener.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {

    private static final int REQUEST_CAPTURE = 0x7a01;
    private static final int REQUEST_GALLERY = 0x7a02;
    private static final int DEFAULT_MAX_PIXEL = 1600;

    private final Activity activity;
    private final TakeResultListener listener;
    private TakePhotoOptions takePhotoOptions;
    private CompressConfig compressConfig;
    /**
     * The file the result ends up in: the camera's shot, or the cropped picture.
     */
    private File outFile;
    /**
     * The camera's shot while it still has to be cropped.
     */
    private File captureFile;
    private CropOptions cropOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        cropOptions = null;
        outFile = writableFile(outPutUri);
        captureFile = outFile;
        startCapture();
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        cropOptions = options;
        outFile = writableFile(outPutUri);
        captureFile = new File(outFile.getParentFile(), "capture" + System.currentTimeMillis() + ".jpg");
        startCapture();
    }

    @Override
    public void onPickFromGallery() {
        cropOptions = null;
        outFile = null;
        startGallery();
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        cropOptions = options;
        outFile = writableFile(outPutUri);
        startGallery();
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // The showCompressDialog flag is ignored here, so no progress dialog appears while
        // compressing, unlike TakePhoto, which shows one when it is true.
        this.compressConfig = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        String out = savedInstanceState.getString("takePhoto_outFile");
        String capture = savedInstanceState.getString("takePhoto_captureFile");
        outFile = out == null ? null : new File(out);
        captureFile = capture == null ? null : new File(capture);
        if (savedInstanceState.getBoolean("takePhoto_crop")) {
            cropOptions = new CropOptions.Builder()
                    .setAspectX(savedInstanceState.getInt("takePhoto_aspectX"))
                    .setAspectY(savedInstanceState.getInt("takePhoto_aspectY"))
                    .create();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        outState.putString("takePhoto_outFile", outFile == null ? null : outFile.getPath());
        outState.putString("takePhoto_captureFile", captureFile == null ? null : captureFile.getPath());
        outState.putBoolean("takePhoto_crop", cropOptions != null);
        if (cropOptions != null) {
            outState.putInt("takePhoto_aspectX", cropOptions.getAspectX());
            outState.putInt("takePhoto_aspectY", cropOptions.getAspectY());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        try {
            File source;
            if (requestCode == REQUEST_CAPTURE) {
                source = captureFile;
                if (source == null || !source.exists() || source.length() == 0) {
                    listener.takeFail(TResult.of(null), "拍照失败");
                    return;
                }
            } else {
                Uri picked = data == null ? null : data.getData();
                if (picked == null) {
                    listener.takeFail(TResult.of(null), "没有选中图片");
                    return;
                }
                source = new File(pictureDir(), "pick" + System.currentTimeMillis() + ".jpg");
                copy(picked, source);
            }
            File result = source;
            if (cropOptions != null) {
                result = outFile;
                writeJpeg(decode(source, DEFAULT_MAX_PIXEL, cropOptions), result, 95);
                if (source != result) {
                    source.delete();
                }
            }
            TImage image = new TImage(result.getPath());
            if (compressConfig != null) {
                File compressed = new File(pictureDir(), "compress" + System.currentTimeMillis() + ".jpg");
                compress(result, compressed);
                image.setCompressPath(compressed.getPath());
                if (!compressConfig.isEnableReserveRaw()) {
                    result.delete();
                }
            }
            listener.takeSuccess(TResult.of(image));
        } catch (IOException | RuntimeException e) {
            listener.takeFail(TResult.of(null), String.valueOf(e.getMessage()));
        }
    }

    private void startCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = shareableUri(captureFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.takeFail(TResult.of(null), "没有可用的相机");
            return;
        }
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * This always opens the system picker, whatever TakePhotoOptions asked for with
     * setWithOwnGallery, while TakePhoto opens its own album screen when that is set.
     */
    private void startGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * The asked-for file when its folder can be written, else a file of the same name in the
     * app's own picture folder.
     */
    private File writableFile(Uri uri) {
        String path = uri == null ? null : uri.getPath();
        String name = path == null ? "temp" + System.currentTimeMillis() + ".jpg" : new File(path).getName();
        if (path != null) {
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && (dir.exists() || dir.mkdirs()) && dir.canWrite()) {
                return file;
            }
        }
        return new File(pictureDir(), name);
    }

    private File pictureDir() {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getCacheDir(), "takephoto");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A content uri through one of the app's FileProviders, which the camera app may write to.
     */
    private Uri shareableUri(File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    try {
                        return FileProvider.getUriForFile(activity, provider.authority, file);
                    } catch (RuntimeException ignored) {
                        // Not a FileProvider, or one that does not cover this folder.
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return Uri.fromFile(file);
    }

    private void copy(Uri from, File to) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(from);
        if (in == null) {
            throw new IOException("无法读取图片");
        }
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Reads the picture no larger than maxPixel on its longer side, upright when asked for, and
     * cut from its middle to the crop's aspect when crop is given.
     */
    private Bitmap decode(File file, int maxPixel, CropOptions crop) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("无法读取图片");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= maxPixel) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("无法读取图片");
        }
        Matrix matrix = new Matrix();
        float scale = Math.min(1f, maxPixel / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.postScale(scale, scale);
        // The rotation is applied only to this decoded copy, so it happens only when cropping or
        // compressing; a picture that is neither keeps its EXIF turn, whereas TakePhoto turns the
        // camera's file upright itself when correctImage is set.
        if (takePhotoOptions != null && takePhotoOptions.isCorrectImage()) {
            matrix.postRotate(exifDegrees(file));
        }
        int x = 0;
        int y = 0;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The crop is the largest centred region of the asked aspect, with no screen for the user
        // to choose it, unlike TakePhoto, which opens a crop activity (its own or the system's);
        // an aspect of zero or less crops nothing here.
        if (crop != null && crop.getAspectX() > 0 && crop.getAspectY() > 0) {
            float aspect = crop.getAspectX() / (float) crop.getAspectY();
            if (width / (float) height > aspect) {
                int cropWidth = Math.round(height * aspect);
                x = (width - cropWidth) / 2;
                width = cropWidth;
            } else {
                int cropHeight = Math.round(width / aspect);
                y = (height - cropHeight) / 2;
                height = cropHeight;
            }
        }
        Bitmap result = Bitmap.createBitmap(bitmap, x, y, width, height, matrix, true);
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    private int exifDegrees(File file) {
        try {
            int orientation = new ExifInterface(file.getPath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Scales the picture down to maxPixel and lowers the JPEG quality until it fits maxSize.
     */
    private void compress(File from, File to) throws IOException {
        Bitmap bitmap = decode(from, compressConfig.getMaxPixel(), null);
        int quality = 90;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        FileOutputStream out = new FileOutputStream(to);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
    }

    private void writeJpeg(Bitmap bitmap, File to, int quality) throws IOException {
        FileOutputStream out = new FileOutputStream(to);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
    }
}
