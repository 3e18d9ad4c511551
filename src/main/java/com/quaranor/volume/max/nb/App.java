package com.quaranor.volume.max.nb;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Starts the app: both screens read and write their settings through FastSave, which needs the
 * application context first.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(getApplicationContext());
    }
}
