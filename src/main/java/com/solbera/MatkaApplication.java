/*
 * Starts the Adjust SDK when the app's Application is created, using a token from string
 * resources.
 */
package com.solbera;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;

public class MatkaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The config is set to the sandbox environment with debug logging before it is handed to
        // Adjust.onCreate.
        AdjustConfig config = new AdjustConfig(this, getString(R.string.adjust_sdk_token),
                AdjustConfig.ENVIRONMENT_SANDBOX);
        config.setLogLevel(LogLevel.DEBUG);
        Adjust.onCreate(config);
    }
}
