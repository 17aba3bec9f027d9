// Replacement doing the real work: MD5 of the installed package's first signing certificate (md5 null when none).
package com.github.commons.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SignUtils {
    public static class SignInfo {
        /** Lower-case hex MD5 of the certificate, or null when the package has no signature. */
        public String md5;
    }

    @SuppressWarnings("deprecation")
    public static SignInfo getSignatureInstalled(Context context) {
        SignInfo info = new SignInfo();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (pi.signatures != null && pi.signatures.length > 0) {
                info.md5 = EncryptUtils.md5Hex(pi.signatures[0].toByteArray());
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return info;
    }
}
