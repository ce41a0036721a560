// Stand-in for xUtils 2's BitmapCacheListener, implemented by the app's
// listener/MyBitmapCacheListener: the bitmap cache's init, clear, flush and close events.
package com.lidroid.xutils.bitmap;

public interface BitmapCacheListener {
    void onInitMemoryCacheFinished();

    void onInitDiskFinished();

    void onClearCacheFinished();

    void onClearCacheFinished(String uri);

    void onClearMemoryCacheFinished();

    void onClearMemoryCacheFinished(String uri);

    void onClearDiskCacheFinished();

    void onClearDiskCacheFinished(String uri);

    void onFlushCacheFinished();

    void onCloseCacheFinished();
}
