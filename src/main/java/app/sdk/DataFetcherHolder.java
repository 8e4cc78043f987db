/*
 * Stores the data fetcher given at construction in a final field.
 */
package app.sdk;

public final class DataFetcherHolder {

    public final com.bumptech.glide.load.data.l_2 dataFetcher;

    public DataFetcherHolder(com.bumptech.glide.load.data.l_2 fetcher, com.bumptech.glide.manager.q_2 manager) {
        this.dataFetcher = fetcher;
    }
}
