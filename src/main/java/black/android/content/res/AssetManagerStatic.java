/*
 * Declares only the constructor binding for android.content.res.AssetManager, returning the
 * AssetManager interface type rather than the framework class.
 */
package black.android.content.res;

import top.niunaijun.blackreflection.annotation.BClassNameNotProcess;
import top.niunaijun.blackreflection.annotation.BConstructorNotProcess;

@BClassNameNotProcess("android.content.res.AssetManager")
public interface AssetManagerStatic {
    @BConstructorNotProcess
    AssetManager _new();
}
