/*
 * Holds the activity's registered result launchers and the pending callbacks for their results.
 * requestPermission only works after registerPermission. onPermissionResult hands the result to
 * the callback saved by the latest request and clears it, so each request is answered at most
 * once.
 */
package manager;

import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;

import java.util.Map;
import java.util.function.Consumer;

/**
 * The activity's result launchers for the media picker and for permissions, and who is told of
 * their results.
 */
public final class Launchers {
    /** Told of the picked media. */
    public interface PickerCallback {
        void onPicked(Uri uri);
    }

    private ActivityResultLauncher picker;
    private ActivityResultLauncher permission;
    private PickerCallback pickerCallback;
    private Consumer<Map<String, Boolean>> permissionCallback;

    public void registerPicker(ActivityResultLauncher launcher) {
        picker = launcher;
    }

    public PickerCallback getPickerCallback() {
        return pickerCallback;
    }

    public void registerPermission(ActivityResultLauncher launcher) {
        permission = launcher;
    }

    /** Asks for one permission through the registered launcher; the callback may be null. */
    @SuppressWarnings("unchecked")
    public void requestPermission(String name, Consumer<Map<String, Boolean>> callback) {
        // Without a registered launcher the request is dropped, and the callback is never called.
        if (permission != null) {
            // A second request made before the first result arrives replaces the saved callback.
            permissionCallback = callback;
            permission.launch(new String[] {name});
        }
    }

    public void onPermissionResult(Map<String, Boolean> result) {
        Consumer<Map<String, Boolean>> callback = permissionCallback;
        permissionCallback = null;
        if (callback != null) {
            callback.accept(result);
        }
    }
}
