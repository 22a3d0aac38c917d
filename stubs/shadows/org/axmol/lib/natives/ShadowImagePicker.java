// Part of the engine's native half stand-in: ImagePicker's native method.
package org.axmol.lib.natives;

import avector.ImagePicker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ImagePicker.class)
public class ShadowImagePicker {
    @Implementation
    protected void ImagePickerResult(byte[] data) {
        NativeCalls.record("ImagePicker.ImagePickerResult", data);
    }
}
