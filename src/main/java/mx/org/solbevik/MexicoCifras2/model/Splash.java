package mx.org.solbevik.MexicoCifras2.model;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import mx.org.solbevik.MexicoCifras2.R;

/**
 * Launcher screen: shows the splash and, after SPLASH_DISPLAY_LENGHT ms, SplashLaunchRunnable
 * opens the main menu.
 */
public class Splash extends AppCompatActivity {

    private static final long SPLASH_DISPLAY_LENGHT = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        new Handler().postDelayed(new SplashLaunchRunnable(this), SPLASH_DISPLAY_LENGHT);
    }
}
