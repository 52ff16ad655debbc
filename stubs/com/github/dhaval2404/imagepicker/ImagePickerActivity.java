// Stand-in for com.github.dhaval2404:imagepicker's picker activity. Instead of the gallery or the
// camera (devices), it writes a small image into the requested folder and hands back its file://
// Uri, as the picker does after picking and cropping; a write failure answers RESULT_ERROR.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImagePickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String dir = getIntent().getStringExtra(ImagePicker.EXTRA_SAVE_DIRECTORY);
        File folder = dir != null ? new File(dir) : getCacheDir();
        String source = getIntent().getStringExtra(ImagePicker.EXTRA_SOURCE);
        File image = new File(folder, (source == null ? "IMG" : source) + "_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor("CAMERA".equals(source) ? Color.BLUE : Color.GREEN);
        try {
            folder.mkdirs();
            try (FileOutputStream out = new FileOutputStream(image)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        } catch (IOException e) {
            setResult(ImagePicker.RESULT_ERROR, new Intent().putExtra("extra.error", e.getMessage()));
        }
        finish();
    }
}
