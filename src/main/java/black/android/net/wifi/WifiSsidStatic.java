/*
 * Pairs the static createFromAsciiEncoded call on android.net.wifi.WifiSsid with a check method
 * that returns the matching reflected Method object.
 */
package black.android.net.wifi;

import java.lang.reflect.Method;

import top.niunaijun.blackreflection.annotation.BClassNameNotProcess;
import top.niunaijun.blackreflection.annotation.BMethodCheckNotProcess;

@BClassNameNotProcess("android.net.wifi.WifiSsid")
public interface WifiSsidStatic {
    @BMethodCheckNotProcess
    Method _check_createFromAsciiEncoded();

    Object createFromAsciiEncoded(String asciiEncoded);
}
