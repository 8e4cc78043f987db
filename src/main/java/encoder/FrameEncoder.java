package encoder;

import android.graphics.Bitmap;

import java.io.IOException;

/** Takes frames to encode, each with its time; keeps the count and the last time. */
public class FrameEncoder {
    public int frames;
    public int lastTime = -1;

    public synchronized void encodeFrame(int time, Bitmap frame) throws IOException {
        if (frame.isRecycled()) {
            throw new IOException("Frame bitmap is recycled");
        }
        frames++;
        lastTime = time;
    }
}
