// Stand-in for AbiUtils of the BlackBox app container (top.niunaijun.blackbox), which no registry
// serves. It answers from the APK's lib/<abi>/ entries whether the 64-bit container can run it.
package top.niunaijun.blackbox.utils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AbiUtils {

    /** True when the APK has no native code or has 64-bit native code; false if it cannot be read. */
    public static boolean isSupport(File apk) {
        boolean hasNative = false;
        try (ZipFile zip = new ZipFile(apk)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String[] parts = entries.nextElement().getName().split("/");
                if (parts.length >= 3 && parts[0].equals("lib")) {
                    if (parts[1].contains("64")) {
                        return true;
                    }
                    hasNative = true;
                }
            }
        } catch (IOException e) {
            return false;
        }
        return !hasNative;
    }
}
