// Stand-in for TakePhoto 4.1 (not served): working replacement — where pictures are picked from and whether their rotation is corrected.
package org.devio.takephoto.model;

public class TakePhotoOptions {

    /**
     * Asked for by callers; pictures always come from the system's picker here.
     */
    private boolean withOwnGallery;
    private boolean correctImage;

    private TakePhotoOptions() {
    }

    /**
     * Whether a picture is turned upright by its EXIF orientation when it is compressed.
     */
    public boolean isCorrectImage() {
        return correctImage;
    }

    public static class Builder {

        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
