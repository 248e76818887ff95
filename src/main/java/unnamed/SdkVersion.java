/*
 * Reads Build.VERSION.SDK_INT once, during class initialization, by reflection, so there is no
 * compile-time reference to android.os.Build.
 */
package unnamed;

/**
 * Build.VERSION.SDK_INT read reflectively; null when unavailable or not positive.
 */
public abstract class SdkVersion {
    
    public static final Integer sdkInt;
    
    static {
        Integer sdkVersion = null;
        Integer systemSdkInt = null;
        
        try {
            Object sdkIntValue = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (sdkIntValue instanceof Integer) {
                systemSdkInt = (Integer) sdkIntValue;
            }
        } catch (Throwable t) {
            systemSdkInt = null;
        }
        
        if (systemSdkInt != null && systemSdkInt.intValue() > 0) {
            sdkVersion = systemSdkInt;
        } else {
            sdkVersion = null;
        }
        
        sdkInt = sdkVersion;
    }
}
