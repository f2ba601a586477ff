/*
 * Application class that installs MultiDex into the base context before the rest of the app
 * starts.
 */
package com.brinerix.test.girlfriend.boyfriend.prank;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class MultiDexClass extends MultiDexApplication {
    @Override
    protected void attachBaseContext(Context base) {
        MultiDex.install(base);
        super.attachBaseContext(base);
    }
}
