/*
 * Binds the static factory createFromAsciiEncoded of android.net.wifi.WifiSsid, whose result is
 * typed only as Object.
 */
package black.android.net.wifi;

import top.niunaijun.blackreflection.annotation.BClassName;
import top.niunaijun.blackreflection.annotation.BStaticMethod;

@BClassName("android.net.wifi.WifiSsid")
public interface WifiSsid {
    @BStaticMethod
    Object createFromAsciiEncoded(String asciiEncoded);
}
