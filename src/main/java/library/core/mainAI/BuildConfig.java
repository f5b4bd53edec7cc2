package library.core.mainAI;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
