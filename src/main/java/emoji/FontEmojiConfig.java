/*
 * The one emoji2 member that ScheduledTask kind 1 (EmojiCompatInitializer's background loader)
 * reads and the library keeps protected: a config's metadata loader.
 */
package emoji;

import androidx.emoji2.text.EmojiCompat;

import java.lang.reflect.Method;

public final class FontEmojiConfig {
    private FontEmojiConfig() {
    }

    /** EmojiCompat.Config.getMetadataRepoLoader(). */
    public static EmojiCompat.MetadataRepoLoader metadataLoader(EmojiCompat.Config config) throws ReflectiveOperationException {
        Method getter = EmojiCompat.Config.class.getDeclaredMethod("getMetadataRepoLoader");
        getter.setAccessible(true);
        return (EmojiCompat.MetadataRepoLoader) getter.invoke(config);
    }
}
