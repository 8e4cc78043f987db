// Stand-in for the device's GL surface and video codec: this machine has no GL device, so prepare fails.
package device;

public class VideoEncoderDevice {
    /** The EGL display, context and surface of a codec input surface. */
    public Object[] prepare(int width, int height, int bitRate) {
        throw new IllegalStateException("No GL video encoder on this device");
    }

    public void drawFrame(long intervalMillis) {
    }

    public void finish(boolean endOfStream) {
    }

    public void release() {
    }
}
