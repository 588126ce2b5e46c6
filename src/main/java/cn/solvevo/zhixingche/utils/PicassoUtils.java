/*
 * Builds image URLs on a fixed static host: getImageOriginal joins host, bucket, path and the
 * relative URL with slashes, and the size methods append a style suffix to that result.
 */
package cn.solvevo.zhixingche.utils;

public class PicassoUtils {

    public static final String HOST = "http://static-cdn.example";

    public static final String BUCKET = "zhixingche";

    public static final String PATH = "img";

    public static final String PROCESS_SMALL_STYLE = "!small";

    public static final String PROCESS_MEDIUM_STYLE = "!medium";

    public static final String PROCESS_LARGE_STYLE = "!large";

    public static String getSmallImage(String relativeUrl) {
        relativeUrl = getImageOriginal(relativeUrl);
        relativeUrl += PROCESS_SMALL_STYLE;
        return relativeUrl;
    }

    public static String getMediumImage(String relativeUrl) {
        relativeUrl = getImageOriginal(relativeUrl);
        relativeUrl += PROCESS_MEDIUM_STYLE;
        return relativeUrl;
    }

    public static String getLargeImage(String relativeUrl) {
        relativeUrl = getImageOriginal(relativeUrl);
        relativeUrl += PROCESS_LARGE_STYLE;
        return relativeUrl;
    }

    /**
     * Each join uses "%s/%s", so a relative URL with a leading slash yields a double slash and a
     * null one is formatted as the text "null".
     */
    public static String getImageOriginal(String relativeUrl) {
        String fmt = "%s/%s";
        String originalUrl = String.format(fmt, BUCKET, PATH);
        fmt = "%s/%s";
        originalUrl = String.format(fmt, HOST, originalUrl);
        fmt = "%s/%s";
        originalUrl = String.format(fmt, originalUrl, relativeUrl);

        return originalUrl;

    }
}
