/*
 * Finishes itself as soon as it is created, so starting it shows no UI.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.os.Bundle;

public class QuitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
