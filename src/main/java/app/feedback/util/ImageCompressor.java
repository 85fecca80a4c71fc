/*
 * Produces a smaller, upright JPEG copy of an image file. compressAndSave decodes the source
 * downsampled toward 800 by 800, reads its EXIF orientation and rotates the bitmap to match. It
 * then writes the bitmap at JPEG quality 50 to the target path and returns that path, or an empty
 * string when decoding or writing fails.
 */
package app.feedback.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCompressor {
    public static final ImageCompressor INSTANCE = new ImageCompressor();

    public final String compressAndSave(String filePath, String newFile) {
        Bitmap decodeSampledBitmap = decodeSampledBitmap(filePath);
        int readExifRotation = readExifRotation(filePath);
        if (readExifRotation != 0) {
            decodeSampledBitmap = rotateBitmap(readExifRotation, decodeSampledBitmap);
        }
        File file = new File(newFile);
        try {
            // A missing target gets its parent directories and an empty file; an existing target
            // is deleted first and the output stream creates it anew.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } else {
                file.delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            if (decodeSampledBitmap != null) {
                decodeSampledBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
                fileOutputStream.close();
                String path = file.getPath();
                return path;
            }
            // If the source could not be decoded, the empty target is removed so no blank file is
            // left behind.
            fileOutputStream.close();
            file.delete();
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public final Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        if (bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate((float) degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public final int readExifRotation(String filePath) {
        int i = 0;
        try {
            int attributeInt = new ExifInterface(filePath).getAttributeInt("Orientation", 1);
            // Orientation values 3, 6 and 8 map to 180, 90 and 270 degrees; any other value, and a
            // read error, mean no rotation.
            if (attributeInt == 3) {
                return 180;
            }
            if (attributeInt != 6) {
                return attributeInt != 8 ? 0 : 270;
            }
            return 90;
        } catch (IOException e) {
            e.printStackTrace();
            return i;
        }
    }

    public final Bitmap decodeSampledBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 800, 800);
        options.inJustDecodeBounds = false;
        Bitmap decodeFile = BitmapFactory.decodeFile(filePath, options);
        return decodeFile;
    }

    public final int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // The smaller of the two rounded ratios is kept, so neither side falls far below the
            // request. Example: a 3000 by 2000 image gives a width ratio of 4 and a height ratio
            // of 3, so 3 is returned.
            int round = Math.round(((float) height) / ((float) reqHeight));
            inSampleSize = Math.round(((float) width) / ((float) reqWidth));
            if (round < inSampleSize) {
                inSampleSize = round;
            }
        }
        return inSampleSize;
    }
}
