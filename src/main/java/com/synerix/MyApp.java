package com.synerix;

import android.app.Application;
import android.content.Context;

/**
 * Holds the running game, so LoginActivity can reach it.
 */
public class MyApp extends Application {
    /**
     * Set to the activity by AndroidGame.onCreate; null before that.
     */
    private Context myContext;

    public Context getMyContext() {
        return myContext;
    }

    public void setMyContext(Context myContext) {
        this.myContext = myContext;
    }
}
