/*
 * Declares access to static fields of the internal class com.android.internal.R$styleable for four
 * attribute groups: AccountAuthenticator, SyncAdapter, View and Window. Each field name appears
 * three times: as a getter, as a _check_ method returning its java.lang.reflect.Field, and as a
 * _set_ method taking an Object. As in the CardView styleable of the R class, each group field is
 * an attribute array and each suffixed Integer field is a position inside that group's array. All
 * group arrays are typed Object except Window, which is int[].
 */
package black.com.android.internal;

import java.lang.reflect.Field;

import top.niunaijun.blackreflection.annotation.BClassNameNotProcess;
import top.niunaijun.blackreflection.annotation.BFieldCheckNotProcess;
import top.niunaijun.blackreflection.annotation.BFieldNotProcess;
import top.niunaijun.blackreflection.annotation.BFieldSetNotProcess;

@BClassNameNotProcess("com.android.internal.R$styleable")
public interface RstyleableStatic {
    /**
     * Attribute array for account authenticator metadata, typed Object here, so callers must cast
     * it before indexing; the six Integer getters after it give positions within it.
     */
    @BFieldNotProcess
    Object AccountAuthenticator();

    @BFieldNotProcess
    Integer AccountAuthenticator_accountPreferences();

    @BFieldNotProcess
    Integer AccountAuthenticator_accountType();

    @BFieldNotProcess
    Integer AccountAuthenticator_customTokens();

    @BFieldNotProcess
    Integer AccountAuthenticator_icon();

    @BFieldNotProcess
    Integer AccountAuthenticator_label();

    @BFieldNotProcess
    Integer AccountAuthenticator_smallIcon();

    /**
     * Sync adapter attribute array; the seven Integer getters that follow give the index of each
     * sync adapter attribute inside it.
     */
    @BFieldNotProcess
    Object SyncAdapter();

    @BFieldNotProcess
    Integer SyncAdapter_accountType();

    @BFieldNotProcess
    Integer SyncAdapter_allowParallelSyncs();

    @BFieldNotProcess
    Integer SyncAdapter_contentAuthority();

    @BFieldNotProcess
    Integer SyncAdapter_isAlwaysSyncable();

    @BFieldNotProcess
    Integer SyncAdapter_settingsActivity();

    @BFieldNotProcess
    Integer SyncAdapter_supportsUploading();

    @BFieldNotProcess
    Integer SyncAdapter_userVisible();

    /**
     * The View group exposes only the background index, so only one View attribute can be located
     * through this interface.
     */
    @BFieldNotProcess
    Object View();

    @BFieldNotProcess
    Integer View_background();

    /**
     * Window is the only group typed int[], so its value needs no cast before being passed to
     * calls that take an attribute array.
     */
    @BFieldNotProcess
    int[] Window();

    /**
     * Indices into the Window array for background, preview disabling, fullscreen, floating,
     * translucent and wallpaper flags.
     */
    @BFieldNotProcess
    Integer Window_windowBackground();

    @BFieldNotProcess
    Integer Window_windowDisablePreview();

    @BFieldNotProcess
    Integer Window_windowFullscreen();

    @BFieldNotProcess
    Integer Window_windowIsFloating();

    @BFieldNotProcess
    Integer Window_windowIsTranslucent();

    @BFieldNotProcess
    Integer Window_windowShowWallpaper();

    /**
     * Check methods return the reflected Field for each name, in the same order as the getters, so
     * a caller can work with the Field object itself, for example to see whether the lookup found
     * it.
     */
    @BFieldCheckNotProcess
    Field _check_AccountAuthenticator();

    @BFieldCheckNotProcess
    Field _check_AccountAuthenticator_accountPreferences();

    @BFieldCheckNotProcess
    Field _check_AccountAuthenticator_accountType();

    @BFieldCheckNotProcess
    Field _check_AccountAuthenticator_customTokens();

    @BFieldCheckNotProcess
    Field _check_AccountAuthenticator_icon();

    @BFieldCheckNotProcess
    Field _check_AccountAuthenticator_label();

    @BFieldCheckNotProcess
    Field _check_AccountAuthenticator_smallIcon();

    @BFieldCheckNotProcess
    Field _check_SyncAdapter();

    @BFieldCheckNotProcess
    Field _check_SyncAdapter_accountType();

    @BFieldCheckNotProcess
    Field _check_SyncAdapter_allowParallelSyncs();

    @BFieldCheckNotProcess
    Field _check_SyncAdapter_contentAuthority();

    @BFieldCheckNotProcess
    Field _check_SyncAdapter_isAlwaysSyncable();

    @BFieldCheckNotProcess
    Field _check_SyncAdapter_settingsActivity();

    @BFieldCheckNotProcess
    Field _check_SyncAdapter_supportsUploading();

    @BFieldCheckNotProcess
    Field _check_SyncAdapter_userVisible();

    @BFieldCheckNotProcess
    Field _check_View();

    @BFieldCheckNotProcess
    Field _check_View_background();

    @BFieldCheckNotProcess
    Field _check_Window();

    @BFieldCheckNotProcess
    Field _check_Window_windowBackground();

    @BFieldCheckNotProcess
    Field _check_Window_windowDisablePreview();

    @BFieldCheckNotProcess
    Field _check_Window_windowFullscreen();

    @BFieldCheckNotProcess
    Field _check_Window_windowIsFloating();

    @BFieldCheckNotProcess
    Field _check_Window_windowIsTranslucent();

    @BFieldCheckNotProcess
    Field _check_Window_windowShowWallpaper();

    /**
     * Setters write a new value into the matching static field; each takes Object, so the compiler
     * cannot catch a value whose type differs from the field's real type, an array for groups or
     * an integer for indices.
     */
    @BFieldSetNotProcess
    void _set_AccountAuthenticator(Object obj);

    @BFieldSetNotProcess
    void _set_AccountAuthenticator_accountPreferences(Object obj);

    @BFieldSetNotProcess
    void _set_AccountAuthenticator_accountType(Object obj);

    @BFieldSetNotProcess
    void _set_AccountAuthenticator_customTokens(Object obj);

    @BFieldSetNotProcess
    void _set_AccountAuthenticator_icon(Object obj);

    @BFieldSetNotProcess
    void _set_AccountAuthenticator_label(Object obj);

    @BFieldSetNotProcess
    void _set_AccountAuthenticator_smallIcon(Object obj);

    @BFieldSetNotProcess
    void _set_SyncAdapter(Object obj);

    @BFieldSetNotProcess
    void _set_SyncAdapter_accountType(Object obj);

    @BFieldSetNotProcess
    void _set_SyncAdapter_allowParallelSyncs(Object obj);

    @BFieldSetNotProcess
    void _set_SyncAdapter_contentAuthority(Object obj);

    @BFieldSetNotProcess
    void _set_SyncAdapter_isAlwaysSyncable(Object obj);

    @BFieldSetNotProcess
    void _set_SyncAdapter_settingsActivity(Object obj);

    @BFieldSetNotProcess
    void _set_SyncAdapter_supportsUploading(Object obj);

    @BFieldSetNotProcess
    void _set_SyncAdapter_userVisible(Object obj);

    @BFieldSetNotProcess
    void _set_View(Object obj);

    @BFieldSetNotProcess
    void _set_View_background(Object obj);

    /**
     * Replaces the whole Window attribute array; the Window_ index fields stay meaningful only
     * while they still point at the right slots of whatever array is stored here.
     */
    @BFieldSetNotProcess
    void _set_Window(Object obj);

    @BFieldSetNotProcess
    void _set_Window_windowBackground(Object obj);

    @BFieldSetNotProcess
    void _set_Window_windowDisablePreview(Object obj);

    @BFieldSetNotProcess
    void _set_Window_windowFullscreen(Object obj);

    @BFieldSetNotProcess
    void _set_Window_windowIsFloating(Object obj);

    @BFieldSetNotProcess
    void _set_Window_windowIsTranslucent(Object obj);

    @BFieldSetNotProcess
    void _set_Window_windowShowWallpaper(Object obj);
}
