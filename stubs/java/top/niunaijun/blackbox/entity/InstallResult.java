// Stand-in for the install result of the BlackBox app container (top.niunaijun.blackbox), which no
// registry serves. Callers read success, packageName and msg.
package top.niunaijun.blackbox.entity;

public class InstallResult {
    public final boolean success;
    public final String packageName;
    public final String msg;

    public InstallResult(boolean success, String packageName, String msg) {
        this.success = success;
        this.packageName = packageName;
        this.msg = msg;
    }
}
