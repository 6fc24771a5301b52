/*
 * The callback that emoji2's background loader hands to the font metadata loader
 * (EmojiCompatInitializer's loader callback): it passes the result on to EmojiCompat's callback
 * and then shuts the loading executor down.
 */
package emoji;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import java.util.concurrent.ThreadPoolExecutor;

public final class MetadataLoadCallback extends EmojiCompat.MetadataRepoLoaderCallback {
    public final EmojiCompat.MetadataRepoLoaderCallback listener;
    public final ThreadPoolExecutor executor;

    public MetadataLoadCallback(EmojiCompat.MetadataRepoLoaderCallback listener, ThreadPoolExecutor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public void onLoaded(MetadataRepo metadataRepo) {
        try {
            listener.onLoaded(metadataRepo);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            listener.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
