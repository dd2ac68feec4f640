package app.transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import t5.e_2;

import w5.x_2;

import e6.b_2;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat compressFormat;
    public final int quality;

    /**
     * JPEG at quality 100 gives the highest quality but is still lossy. Any alpha channel is
     * dropped.
     */
    public BitmapBytesTranscoder() {
        this.compressFormat = Bitmap.CompressFormat.JPEG;
        this.quality = 100;
    }

    @Override
    public x_2<byte[]> transcode(x_2<Bitmap> toTranscode, e_2 options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        toTranscode.get().compress(compressFormat, quality, os);
        // Compression must finish before toTranscode.d() is called. The returned bytes come from
        // the stream, not from the bitmap.
        toTranscode.d();
        return new b_2(os.toByteArray());
    }
}
