// Stand-in for CropImageView of the Android Image Cropper library (com.theartofdev.edmodo.cropper),
// which is not served here. The app only names two of its option enums (the constants it passes).
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        OFF
    }

    public enum CropShape {
        RECTANGLE
    }
}
