package ralvonor.com.battleenglish;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "ralvonor.com.battleenglish";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 31;
    public static final String VERSION_NAME = "5.0";
}
