/*
 * Feeds createDynamicTextureFromSource an 800x600 blue JPEG whose EXIF orientation is 6, meaning
 * it must turn 90 degrees to show upright. The result must be a PNG in imagesToShare under
 * external storage, 400 wide and 520 high. A plain file where that folder should be must make the
 * call return null.
 */
package com.us.mystery.wheel.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Environment;

import com.us.mystery.wheel.challenge.manager.resourceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoTextureTest extends GameTestSupport {

    @Test
    public void aLandscapePhotoTurnedBy90ComesOutUprightAs400x520Png() throws Exception {
        launch();
        File photo = File.createTempFile("photo", ".jpg");
        Bitmap landscape = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        landscape.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            landscape.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();

        String path = resourceManager.getInstance().createDynamicTextureFromSource(photo.getAbsolutePath());

        File png = new File(path);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "imagesToShare"), png.getParentFile());
        assertTrue(png.getName().endsWith(".png"));
        // The PNG signature, then the IHDR chunk's width and height.
        ByteBuffer head = ByteBuffer.wrap(Files.readAllBytes(png.toPath()));
        // The first eight bytes hold the signature, read as one big-endian long, ByteBuffer's
        // default order.
        assertEquals(0x89504E470D0A1A0AL, head.getLong(0));
        // Width sits at offset 16 (8 signature bytes, 4 length bytes, 4 type bytes) and height at
        // 20.
        assertEquals(400, head.getInt(16));
        assertEquals(520, head.getInt(20));

        // Storage that cannot be written gives no picture.
        png.delete();
        png.getParentFile().delete();
        // With a file in the folder's place, the PNG cannot be written there.
        png.getParentFile().createNewFile(); // a file where the pictures' folder should be
        assertNull(resourceManager.getInstance().createDynamicTextureFromSource(photo.getAbsolutePath()));
    }
}
