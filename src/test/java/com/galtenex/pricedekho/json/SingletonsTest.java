/*
 * Saves the shared AppConfig through AppDatabase and clears its token in memory. It then checks
 * that reading the stored row back refills that very instance with t1, and that an unstored
 * country code gives null.
 */
package com.galtenex.pricedekho.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.services.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shared AppConfig is filled in place from what the app stored; an unknown country gives null.
 */
@RunWith(RobolectricTestRunner.class)
public class SingletonsTest {

	@Test
	public void storedRowsFillTheSharedInstances() {
		AppDatabase database = AppDatabase.getInstance(PriceDekho.instance);
		AppConfig config = AppConfig.getInstance();
		config.setToken("t1");
		database.saveAppConfig(config);
		config.setToken(null);
		assertSame(config, database.getAppConfig());
		assertEquals("t1", AppConfig.getInstance().getToken());
		assertNull(database.getCountryConfig("ZZ"));
		config.setToken(null);
		// Saving the null token leaves no t1 in the stored row for other tests to read.
		database.saveAppConfig(config);
	}
}
