/*
 * Declares a reflection view of the framework class android.content.res.AssetManager, covering
 * addAssetPath and the configuration and display-metrics getters.
 */
package black.android.content.res;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

import top.niunaijun.blackreflection.annotation.BClassName;
import top.niunaijun.blackreflection.annotation.BConstructor;
import top.niunaijun.blackreflection.annotation.BMethod;

@BClassName("android.content.res.AssetManager")
public interface AssetManager {
    @BMethod
    Integer addAssetPath(String path);

    @BMethod
    Configuration getConfiguration();

    @BMethod
    DisplayMetrics getDisplayMetrics();

    /**
     * Constructor binding: _new creates a new AssetManager instance instead of calling a method.
     */
    @BConstructor
    AssetManager _new();
}
