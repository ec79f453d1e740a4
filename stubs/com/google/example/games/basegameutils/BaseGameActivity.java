// Stand-in for Play Games' BaseGameActivity: no sign-in service here; the player is signed in locally.
package com.google.example.games.basegameutils;

import android.app.Activity;

public abstract class BaseGameActivity extends Activity {
    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    public void beginUserInitiatedSignIn() {
        onSignInSucceeded();
    }
}
