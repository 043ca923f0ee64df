package com.galtenex.pricedekho;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.galtenex.pricedekho.activities.SplashScreenActivity;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

	@Test
	public void launchReachesHome() throws Exception {
		final SplashScreenActivity splash = start(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
		Thread.sleep(2300);
		settle();
		Activity home = follow(splash);
		assertNotNull(home);
		settle();
		System.out.println(home.getClass() + "\n" + visibleText(home.getWindow().getDecorView()));
	}
}
