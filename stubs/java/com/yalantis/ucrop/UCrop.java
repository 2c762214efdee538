// Stand-in for uCrop (com.yalantis.ucrop, not served): crops the picture to the asked aspect
// ratio (centred) into the destination file and hands the result to the fragment at once,
// where the real library would first show its crop screen.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {
    private final Uri source;
    private final Uri destination;
    private Options options = new Options();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    /**
     * Decoding, cropping and file writing all run on the calling thread, and the fragment's
     * onActivityResult runs before start returns, where uCrop delivers it later through its own
     * activity's result.
     */
    public void start(Activity activity, Fragment fragment, int requestCode) {
        Intent result = new Intent();
        int resultCode = Activity.RESULT_OK;
        try {
            Bitmap src;
            try (InputStream in = activity.getContentResolver().openInputStream(source)) {
                src = BitmapFactory.decodeStream(in);
            }
            float ratio = options.ratioX > 0 && options.ratioY > 0 ? options.ratioX / options.ratioY
                    : (float) src.getWidth() / src.getHeight();
            int w = src.getWidth(), h = Math.round(w / ratio);
            if (h > src.getHeight()) {
                h = src.getHeight();
                w = Math.round(h * ratio);
            }
            Bitmap cropped = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
            File out = options.outputDir != null
                    ? new File(options.outputDir, new File(destination.getPath()).getName())
                    : new File(destination.getPath());
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            result.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out))
                    .putExtra("com.yalantis.ucrop.CropAspectRatio", ratio)
                    .putExtra("com.yalantis.ucrop.ImageWidth", w)
                    .putExtra("com.yalantis.ucrop.ImageHeight", h);
        } catch (Exception e) {
            resultCode = 96;
            result.putExtra("com.yalantis.ucrop.Error", e);
        }
        fragment.onActivityResult(requestCode, resultCode, result);
    }

    public static class Options {
        private float ratioX;
        private float ratioY;
        private String outputDir;

        public void withAspectRatio(float x, float y) {
            ratioX = x;
            ratioY = y;
        }

        public void setCropOutputPathDir(String dir) {
            outputDir = dir;
        }

        /**
         * This and the setters below do nothing here, since no crop screen is shown; in uCrop they
         * set that screen's controls, frame, grid, colours and zoom limit.
         */
        public void setHideBottomControls(boolean hide) {
        }

        public void setShowCropFrame(boolean show) {
        }

        public void setShowCropGrid(boolean show) {
        }

        public void isCropDragSmoothToCenter(boolean smooth) {
        }

        public void isForbidCropGifWebp(boolean forbid) {
        }

        public void setMaxScaleMultiplier(float max) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setToolbarColor(int color) {
        }

        public void setToolbarWidgetColor(int color) {
        }
    }
}
