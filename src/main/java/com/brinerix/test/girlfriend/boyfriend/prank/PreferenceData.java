/*
 * Keeps one boolean flag in the app's default SharedPreferences under the key held in
 * PREF_BOOLSTRING.
 */
package com.brinerix.test.girlfriend.boyfriend.prank;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceData {
    public static String PREF_BOOLSTRING = "bool";
    public static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static void setStartappBool(Context ctx, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean(PREF_BOOLSTRING, value);
        // commit writes synchronously before returning.
        editor.commit();
    }


    public static boolean getStartappBool(Context ctx) {
        // Returns false until the flag has been stored.
        return getSharedPreferences(ctx).getBoolean(PREF_BOOLSTRING, false);
    }
}
