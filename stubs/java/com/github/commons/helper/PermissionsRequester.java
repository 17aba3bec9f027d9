// Replacement doing the real work: runtime permission requests through ActivityCompat; the callback gets the refused permissions.
package com.github.commons.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsRequester {
    private static final int REQUEST_CODE = 0x5E11;
    private final Activity activity;
    private Callback callback;
    private List<String> pending = new ArrayList<>();

    public interface Callback {
        /** refusedPermissions: those of the last request not granted (empty when all are granted). */
        void onRequestResult(List<String> refusedPermissions);
    }

    public PermissionsRequester(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean hasPermissions(List<String> permissions) {
        return refused(permissions).isEmpty();
    }

    /** Asks for the permissions not yet granted; when all are granted the callback fires at once with an empty list. */
    public void checkAndRequest(List<String> permissions) {
        pending = new ArrayList<>(permissions);
        List<String> missing = refused(permissions);
        if (missing.isEmpty()) {
            notifyResult();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /** Rechecks the last request when the activity result belongs to this requester. */
    public void onActivityResult(int requestCode) {
        if (requestCode == REQUEST_CODE) notifyResult();
    }

    /** Refused: the requested permissions neither granted in grantResults nor granted already. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return;
        List<String> refused = refused(pending);
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) refused.remove(permissions[i]);
        }
        if (callback != null) callback.onRequestResult(refused);
    }

    private void notifyResult() {
        if (callback != null) callback.onRequestResult(refused(pending));
    }

    private List<String> refused(List<String> permissions) {
        List<String> list = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) list.add(p);
        }
        return list;
    }
}
