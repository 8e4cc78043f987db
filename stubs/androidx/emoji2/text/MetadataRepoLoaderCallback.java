// Stand-in for the emoji library's MetadataRepoLoaderCallback: told when the emoji metadata loaded or failed.
package androidx.emoji2.text;

public abstract class MetadataRepoLoaderCallback {
    public abstract void onLoaded(Object metadataRepo);

    public abstract void onFailed(Throwable error);
}
