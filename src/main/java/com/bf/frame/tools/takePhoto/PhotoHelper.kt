/*
 * Sets up a TakePhoto instance and starts a camera capture or a gallery pick, optionally with a
 * square crop. onClick is the entry point, and the private helpers build the compression and
 * option settings it applies before the pick starts.
 */
package com.bf.frame.tools.takePhoto

import android.net.Uri
import android.os.Environment
import java.io.File
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.CropOptions
import org.devio.takephoto.model.TakePhotoOptions

object PhotoHelper {
    fun onClick(pos: Int, isCrop: Boolean, photo: TakePhoto) {
        // The target is a timestamped file at the root of external storage, so millis 1234 gives
        // temp1234.jpg; a gallery pick without crop never uses it.
        val file = File(Environment.getExternalStorageDirectory(), "/temp" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) file.parentFile.mkdirs()
        val uri = Uri.fromFile(file)
        configCompress(photo)
        configTakePhotoOption(photo)
        // pos 0 captures with the camera and 1 picks from the gallery; any other value applies the
        // settings and starts nothing.
        when (pos) {
            0 -> {
                if (isCrop) photo.onPickFromCaptureWithCrop(uri, getCropOptions())
                else photo.onPickFromCapture(uri)
            }
            1 -> {
                if (isCrop) photo.onPickFromGalleryWithCrop(uri, getCropOptions())
                else photo.onPickFromGallery()
            }
        }
    }

    /**
     * 裁剪尺寸
     */
    private fun getCropOptions(): CropOptions {
        val builder = CropOptions.Builder()
        // Equal X and Y aspects give a 1:1 crop.
        builder.setAspectX(800).setAspectY(800)
        builder.setWithOwnCrop(true)
        return builder.create()
    }

    private fun configTakePhotoOption(photo: TakePhoto) {
        val builder = TakePhotoOptions.Builder()
        builder.setWithOwnGallery(true)
        builder.setCorrectImage(false)
        photo.setTakePhotoOptions(builder.create())
    }

    private fun configCompress(takePhoto: TakePhoto) {
        val config: CompressConfig
        // The size limit is 100 * 1024 = 102400 bytes, with a max pixel setting of 800.
        config = CompressConfig.Builder().setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create()
        takePhoto.onEnableCompress(config, true)
    }
}
