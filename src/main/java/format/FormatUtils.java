package format;

import dagger.Module;

/**
 * Dagger module for the repositories over the ApiClient: ContentApi (RepositoryProvider) and VideoContentRepository (SwitchingProvider).
 */
@Module
public final class FormatUtils {
}
