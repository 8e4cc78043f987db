package app.imageloading;

/** A pending bitmap load; latch opens when it arrives. */
public class BitmapLoader {
    public final Object latch = new java.util.concurrent.CountDownLatch(1);
}
