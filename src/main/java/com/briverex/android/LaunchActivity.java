package com.briverex.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher entry, and the base of MainActivity. The instance is the latest created of either,
 * so it is there whenever the page sends "init", also when the system brings back MainActivity
 * alone. The launcher passes its intent (with any PGN or invitation link) on to MainActivity and
 * finishes.
 */
public class LaunchActivity extends Activity {

    private static LaunchActivity instance;

    public static LaunchActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (getClass() == LaunchActivity.class && savedInstanceState == null) {
            startActivity(new Intent(getIntent()).setClass(this, MainActivity.class));
            finish();
        }
    }
}
