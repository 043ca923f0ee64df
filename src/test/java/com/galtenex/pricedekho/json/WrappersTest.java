/*
 * Parses small JSON strings with Gson into the list wrappers and checks their entity views.
 * Products and offers wrappers append later pages to their own lists, while getEntities returns a
 * new list each call, so a list an adapter already holds must be extended separately. The details,
 * home and search wrappers gather several JSON arrays, and getEntities(Class) keeps only entities
 * of the given class.
 */
package com.galtenex.pricedekho.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.galtenex.pricedekho.json.objects.CityWisePrice;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper;
import com.galtenex.pricedekho.json.wrappers.OffersListWrapper;
import com.galtenex.pricedekho.json.wrappers.ProductDetailsWrapper;
import com.galtenex.pricedekho.json.wrappers.ProductsListWrapper;
import com.galtenex.pricedekho.json.wrappers.SearchResultWrapper;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.List;

/**
 * Paging lists and getEntities(Class) filtering of the wrappers.
 */
public class WrappersTest {

	private final Gson gson = new Gson();

	@Test
	public void pagesAppendWithoutDuplicates() {
		// totalCount is 2 while this page holds one product, so a second page is expected.
		ProductsListWrapper first = gson.fromJson("{\"products\":[{\"id\":1,\"name\":\"A\"}],\"totalCount\":2,\"model\":true}", ProductsListWrapper.class);
		ProductsListWrapper second = gson.fromJson("{\"products\":[{\"id\":2,\"name\":\"B\"}]}", ProductsListWrapper.class);
		// As ProductListFragment pages: the adapter keeps the first list and adds each page's entities.
		List<Entity> shown = first.getEntities();
		first.addMoreProducts(second.getProducts());
		// The held list is a separate copy and grows only through this addAll, while
		// first.getEntities() builds a fresh list of both products.
		shown.addAll(second.getEntities());
		assertEquals(2, first.getProducts().size());
		assertEquals(2, shown.size());
		assertNotSame(shown, first.getEntities());
		assertEquals(2, first.getEntities().size());
		assertTrue(first.isModel());

		OffersListWrapper offers = gson.fromJson("{\"offers\":[{\"id\":7,\"type\":\"deal\"}],\"singleStore\":true}", OffersListWrapper.class);
		List<Entity> shownOffers = offers.getEntities();
		offers.addMoreOffers(gson.fromJson("{\"offers\":[{\"id\":8}]}", OffersListWrapper.class).getOffers());
		// The list taken before the append still holds one offer, showing it is a snapshot and not
		// a live view.
		assertEquals(1, shownOffers.size());
		assertEquals(2, offers.getEntities().size());
		assertEquals(8L, offers.getEntities().get(1).getId());
	}

	@Test
	public void entitiesOfClassAreFiltered() {
		ProductDetailsWrapper details = gson.fromJson("{\"suppliers\":[{\"id\":1,\"name\":\"S1\"},{\"id\":2}],"
				+ "\"cityWisePrices\":[{\"id\":3,\"cityName\":\"Pune\"}],\"product\":{\"id\":9}}", ProductDetailsWrapper.class);
		// Two suppliers come back; the product and the city price from the same reply are left
		// out.
		List<Entity> suppliers = details.getEntities(Supplier.class);
		assertEquals(2, suppliers.size());
		assertEquals("S1", suppliers.get(0).getName());
		assertEquals(1, details.getEntities(CityWisePrice.class).size());
		assertTrue(details.getEntities(CityWisePrice.class).get(0) instanceof CityWisePrice);

		HomePageCatTabWrapper home = gson.fromJson("{\"categories\":[{\"id\":1},{\"id\":2}],\"offerBanners\":[{\"id\":5}],"
				+ "\"latestProduct\":[{\"id\":6}]}", HomePageCatTabWrapper.class);
		assertEquals(2, home.getEntities(VCategory.class).size());
		// Of the home arrays only latestProduct holds products here, so one is returned.
		assertEquals(1, home.getEntities(Product.class).size());

		SearchResultWrapper search = gson.fromJson("{\"categories\":[{\"id\":4,\"name\":\"Mobiles\",\"itemCount\":3,"
				+ "\"topProducts\":[{\"id\":1}]}],\"totalCnt\":3}", SearchResultWrapper.class);
		// The search result's first entity is its single category, with id 4.
		assertEquals(4L, ((VCategory) search.getEntities().get(0)).getId());
	}
}
