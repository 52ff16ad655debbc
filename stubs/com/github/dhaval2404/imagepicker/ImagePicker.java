// Stand-in for com.github.dhaval2404:imagepicker (photo picker, not served on Maven Central):
// the members the app calls. ImagePickerActivity stands in for the gallery and the camera.
package com.github.dhaval2404.imagepicker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.io.File;

public class ImagePicker {

    public static final int REQUEST_CODE = 2404;
    public static final int RESULT_ERROR = 64;
    static final String EXTRA_SAVE_DIRECTORY = "extra.save_directory";
    static final String EXTRA_SOURCE = "extra.image_provider";

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public Builder with(Fragment fragment) {
            return new Builder(fragment);
        }
    }

    public static class Builder {
        private final Fragment fragment;
        private String source = "BOTH";
        private File saveDir;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        /**
         * crop, compress and maxResultSize return the builder unchanged here; the library crops
         * the picked image, limits its size in KB and caps its width and height.
         */
        public Builder crop() {
            return this;
        }

        public Builder galleryOnly() {
            source = "GALLERY";
            return this;
        }

        public Builder cameraOnly() {
            source = "CAMERA";
            return this;
        }

        public Builder saveDir(File file) {
            saveDir = file;
            return this;
        }

        public Builder compress(int maxSizeKb) {
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            return this;
        }

        public void start() {
            Intent intent = new Intent(fragment.requireActivity(), ImagePickerActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            if (saveDir != null) {
                intent.putExtra(EXTRA_SAVE_DIRECTORY, saveDir.getAbsolutePath());
            }
            fragment.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
