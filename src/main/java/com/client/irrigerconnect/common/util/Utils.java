/*
 * App-wide helpers for short toasts, the build's version name, dp scaling and SparseArray copying.
 */
package com.client.irrigerconnect.common.util;

import android.content.Context;
import android.util.SparseArray;
import android.widget.Toast;

import com.client.irrigerconnect.BuildConfig;
import com.client.irrigerconnect.app.App;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    public static void toast(String message) {
        // Uses the application context, so no Activity is needed; call it on a thread with a
        // Looper.
        Toast.makeText(App.getGlobalContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static String getAppVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public static float convertDpToPx(Context context, float dp) {
        // Example: at density 2.0, 16 dp gives 32 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static <T> List<T> sparseArrayToList(SparseArray<T> sparseArray) {
        List<T> list = new ArrayList<>(sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++) {
            // Values come in ascending key order; the keys themselves are dropped.
            list.add(sparseArray.valueAt(i));
        }
        return list;
    }
}
