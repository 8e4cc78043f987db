package app.inapp;

/** Where in-app messages are kept. */
public interface InAppRepository {
}
