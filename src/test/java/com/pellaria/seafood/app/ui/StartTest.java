package com.pellaria.seafood.app.ui;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: the tab screen and its home tab against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
	}

	@Test
	public void tabScreenShowsFourTabsAndHomeShowsWeather() throws Exception {
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		for (String tag : new String[] {"home", "search", "cart", "user"}) {
			assertNotNull(shadowOf(tabs.getTabHost()).getSpecByTag(tag));
		}

		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		final TextView weather = (TextView) home.get().findViewById(R.id.main_weather_txt);
		StandIn.waitFor(() -> weather.getText().length() > 0);
		assertNotNull(weather.getText());
		System.out.println("home: " + weather.getText());
	}
}
