/*
 * Closes the given Splash, starts MainMenuActivity from its base context, then sets the Splash's
 * requested orientation to SCREEN_ORIENTATION_USER.
 */
package mx.org.solbevik.MexicoCifras2.model;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import mx.org.solbevik.MexicoCifras2.MainMenuActivity;

class SplashLaunchRunnable implements Runnable {
    final Splash splash;

    SplashLaunchRunnable(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {

        splash.finish();
        Intent openMainActivity = new Intent(splash.getBaseContext(), MainMenuActivity.class);

        splash.startActivity(openMainActivity);
        splash.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }
}
