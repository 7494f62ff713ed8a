// Stand-in for TakePhoto 4.1 (not served): working replacement — one picture taken or picked, with the path of its compressed copy.
package org.devio.takephoto.model;

public class TImage {

    private String compressPath;

    public TImage(String originalPath) {
        this.compressPath = originalPath;
    }

    /**
     * The compressed file, or the original one when nothing was compressed.
     */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
