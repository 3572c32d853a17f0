/*
 * A plain stand-in for the image-picker library (PictureSelector, com.luck.picture.lib), which no
 * registry serves. It holds only the members the app calls.
 */
package com.luck.picture.lib.config;

/**
 * Media kinds for PictureSelector.openGallery. The app asks for images only.
 */
public final class PictureMimeType {
    public static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
