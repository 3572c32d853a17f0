/*
 * A plain stand-in for the image-picker library (PictureSelector, com.luck.picture.lib), which no
 * registry serves. It holds only the members the app calls.
 */
package com.luck.picture.lib.entity;

/**
 * One picked picture. PictureSelector.obtainMultipleResult sets both paths to a readable copy of
 * the picked file; the app may also build one itself with a path only (a photo URL).
 */
public class LocalMedia {
    private String path;
    private String compressPath;

    public LocalMedia() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
