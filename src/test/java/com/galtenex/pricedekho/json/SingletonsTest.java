package com.galtenex.pricedekho.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.CountryConfig;
import com.galtenex.pricedekho.services.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shared AppConfig and CountryConfig are filled in place from what the app stored.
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

		assertNull(database.getCountryConfig("MY"));
		database.execSql("INSERT INTO COUNTRY (ID_COUNTRY, NAME, ISO_CODE, CURRENCY, ACTIVE) VALUES (?, ?, ?, ?, ?)", 9, "Malaysia", "MY", "RM", 1);
		assertSame(CountryConfig.getInstance(), database.getCountryConfig("MY"));
		assertEquals("RM", CountryConfig.getInstance().getCurrency());
		config.setToken(null);
		CountryConfig.getInstance().setCurrency(null);
	}
}
