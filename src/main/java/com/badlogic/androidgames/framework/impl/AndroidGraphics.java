/*
 * Decodes asset images into bitmaps and draws them onto one canvas that wraps the frame buffer
 * passed in. Every draw therefore lands in that buffer and not on the display. Pixmaps made here
 * wrap a bitmap, and both draw methods cast back to that wrapper, so they only accept pixmaps from
 * newPixmap.
 */
package com.badlogic.androidgames.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.badlogic.androidgames.framework.Graphics;
import com.badlogic.androidgames.framework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

public class AndroidGraphics implements Graphics {
    final AssetManager assets;
    final Canvas canvas;
    /**
     * Both rects are reused by every region draw instead of being allocated on each call.
     */
    final Rect srcRect = new Rect();
    final Rect dstRect = new Rect();

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.canvas = new Canvas(frameBuffer);
    }

    public Pixmap newPixmap(String fileName, PixmapFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Any format other than RGB565 asks for ARGB_4444; the decoder treats this as a
        // preference.
        options.inPreferredConfig = format == PixmapFormat.RGB565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_4444;

        try (InputStream in = assets.open(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream returns null rather than throwing when the bytes are not a decodable
            // image.
            if (bitmap == null)
                throw new RuntimeException("Couldn't decode pixmap '" + fileName + "'");
            return new AndroidPixmap(bitmap);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load pixmap '" + fileName + "'", e);
        }
    }

    public void drawPixmap(Pixmap pixmap, int x, int y) {
        // Draws the bitmap at its own size with its top-left corner at x, y.
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
    }

    public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight) {
        // Rect takes right and bottom edges, so the sizes are added: srcX 10 with srcWidth 32
        // gives 10 to 42. The destination has the same size, so the part is copied unscaled.
        srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
        dstRect.set(x, y, x + srcWidth, y + srcHeight);
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, srcRect, dstRect, null);
    }

    static class AndroidPixmap implements Pixmap {
        final Bitmap bitmap;

        AndroidPixmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
