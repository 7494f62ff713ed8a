// Stand-in for TakePhoto 4.1 (not served): working replacement — what a take or pick produced.
package org.devio.takephoto.model;

public class TResult {

    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    /**
     * The picture, or null when the take failed before there was one.
     */
    public TImage getImage() {
        return image;
    }
}
