package com.melmezo.core.utils;

import java.util.Locale;

public final class EncryptUtils {
    /**
     * The request signature: lower-case hex MD5 of refid followed by token.
     */
    public static String encryptParam(String refid, String token) {
        // A null refid or token joins in as the four letters null.
        return com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(refid + token)
                .toLowerCase(Locale.ROOT);
    }
}
