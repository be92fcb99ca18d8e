// Stand-in for BlackBoxCore of the BlackBox app container (top.niunaijun.blackbox), an engine that
// runs other apps inside the host and which no registry serves. This plain stand-in keeps, per
// user, the packages installed into it (only packages the host has), lists them as the host's
// ApplicationInfo and launches them through the host's launch intent.
package top.niunaijun.blackbox;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import top.niunaijun.blackbox.entity.BoxUser;
import top.niunaijun.blackbox.entity.InstallResult;

public class BlackBoxCore {
    private static final BlackBoxCore sCore = new BlackBoxCore();

    private Context context;
    /** Installed packages per user: key is the user id, value the set of package names. */
    private SharedPreferences store;

    public static BlackBoxCore get() {
        return sCore;
    }

    /** The host's package manager. */
    public static PackageManager getPackageManager() {
        return sCore.context().getPackageManager();
    }

    public void doAttachBaseContext(Context base) {
        context = base;
    }

    public void doCreate() {
        store = context().getSharedPreferences("blackbox_users", Context.MODE_PRIVATE);
    }

    /** Users that hold at least one package, by ascending id. */
    public List<BoxUser> getUsers() {
        List<BoxUser> users = new ArrayList<>();
        Set<Integer> ids = new TreeSet<>();
        for (String key : store().getAll().keySet()) {
            ids.add(Integer.parseInt(key));
        }
        for (int id : ids) {
            users.add(new BoxUser(id));
        }
        return users;
    }

    public List<ApplicationInfo> getInstalledApplications(int flags, int userId) {
        List<ApplicationInfo> list = new ArrayList<>();
        for (String packageName : new TreeSet<>(packages(userId))) {
            try {
                list.add(getPackageManager().getApplicationInfo(packageName, flags));
            } catch (PackageManager.NameNotFoundException e) {
                // removed from the host since it was installed here: no longer listed
            }
        }
        return list;
    }

    /** Installs a host package, given by name or by the path of its APK file. */
    public InstallResult installPackageAsUser(String source, int userId) {
        String packageName = source;
        if (new File(source).isFile()) {
            PackageInfo archive = getPackageManager().getPackageArchiveInfo(source, 0);
            if (archive == null) {
                return new InstallResult(false, null, "not an apk: " + source);
            }
            packageName = archive.packageName;
        }
        // BlackBox installs the APK itself; this stub only records packages the device already has
        // and fails otherwise.
        try {
            getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new InstallResult(false, packageName, "package not installed on the device: " + packageName);
        }
        Set<String> packages = new HashSet<>(packages(userId));
        packages.add(packageName);
        store().edit().putStringSet(String.valueOf(userId), packages).apply();
        return new InstallResult(true, packageName, "");
    }

    /** Installs from a file Uri; other schemes cannot be read here. */
    public InstallResult installPackageAsUser(Uri apk, int userId) {
        if ("file".equals(apk.getScheme()) && apk.getPath() != null) {
            return installPackageAsUser(apk.getPath(), userId);
        }
        return new InstallResult(false, null, "cannot read " + apk);
    }

    /** Starts an installed package through the host's launch intent; false when it cannot. */
    public boolean launchApk(String packageName, int userId) {
        if (!packages(userId).contains(packageName)) {
            return false;
        }
        // Starts the device's own install in a new task, not a copy run inside a container for
        // this user.
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context().startActivity(intent);
        return true;
    }

    private Set<String> packages(int userId) {
        return store().getStringSet(String.valueOf(userId), new HashSet<>());
    }

    private Context context() {
        if (context == null) {
            throw new IllegalStateException("BlackBoxCore is not attached (doAttachBaseContext)");
        }
        return context;
    }

    private SharedPreferences store() {
        if (store == null) {
            throw new IllegalStateException("BlackBoxCore is not created (doCreate)");
        }
        return store;
    }
}
