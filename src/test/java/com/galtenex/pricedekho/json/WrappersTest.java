package com.galtenex.pricedekho.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.galtenex.pricedekho.json.objects.BrandModel;
import com.galtenex.pricedekho.json.objects.CityWisePrice;
import com.galtenex.pricedekho.json.objects.CountryConfig;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.FeatureGroup;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.json.wrappers.FilterRequestWrapper;
import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper;
import com.galtenex.pricedekho.json.wrappers.OffersListWrapper;
import com.galtenex.pricedekho.json.wrappers.ProductDetailsWrapper;
import com.galtenex.pricedekho.json.wrappers.ProductsListWrapper;
import com.galtenex.pricedekho.json.wrappers.SearchResultWrapper;
import com.google.gson.Gson;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Paging lists, getEntities(Class) filtering, and the Gson / Serializable contract of the model.
 */
public class WrappersTest {

	private final Gson gson = new Gson();

	@Test
	public void pagesAppendWithoutDuplicates() {
		ProductsListWrapper first = gson.fromJson("{\"products\":[{\"id\":1,\"name\":\"A\"}],\"totalCount\":2,\"model\":true}", ProductsListWrapper.class);
		ProductsListWrapper second = gson.fromJson("{\"products\":[{\"id\":2,\"name\":\"B\"}]}", ProductsListWrapper.class);
		// As ProductListFragment pages: the adapter keeps the first list and adds each page's entities.
		List<Entity> shown = first.getEntities();
		first.addMoreProducts(second.getProducts());
		shown.addAll(second.getEntities());
		assertEquals(2, first.getProducts().size());
		assertEquals(2, shown.size());
		assertNotSame(shown, first.getEntities());
		assertEquals(2, first.getEntities().size());
		assertTrue(first.isModel());

		OffersListWrapper offers = gson.fromJson("{\"offers\":[{\"id\":7,\"type\":\"deal\"}],\"singleStore\":true}", OffersListWrapper.class);
		List<Entity> shownOffers = offers.getEntities();
		offers.addMoreOffers(gson.fromJson("{\"offers\":[{\"id\":8}]}", OffersListWrapper.class).getOffers());
		assertEquals(1, shownOffers.size());
		assertEquals(2, offers.getEntities().size());
		assertEquals(8L, offers.getEntities().get(1).getId());
	}

	@Test
	public void entitiesOfClassAreFiltered() {
		ProductDetailsWrapper details = gson.fromJson("{\"suppliers\":[{\"id\":1,\"name\":\"S1\"},{\"id\":2}],"
				+ "\"cityWisePrices\":[{\"id\":3,\"cityName\":\"Pune\"}],\"product\":{\"id\":9}}", ProductDetailsWrapper.class);
		List<Entity> suppliers = details.getEntities(Supplier.class);
		assertEquals(2, suppliers.size());
		assertEquals("S1", suppliers.get(0).getName());
		assertEquals(1, details.getEntities(CityWisePrice.class).size());
		assertTrue(details.getEntities(CityWisePrice.class).get(0) instanceof CityWisePrice);

		HomePageCatTabWrapper home = gson.fromJson("{\"categories\":[{\"id\":1},{\"id\":2}],\"offerBanners\":[{\"id\":5}],"
				+ "\"latestProduct\":[{\"id\":6}]}", HomePageCatTabWrapper.class);
		assertEquals(2, home.getEntities(VCategory.class).size());
		assertEquals(1, home.getEntities(Product.class).size());

		SearchResultWrapper search = gson.fromJson("{\"categories\":[{\"id\":4,\"name\":\"Mobiles\",\"itemCount\":3,"
				+ "\"topProducts\":[{\"id\":1}]}],\"totalCnt\":3}", SearchResultWrapper.class);
		assertEquals(4L, ((VCategory) search.getEntities().get(0)).getId());
	}

	@Test
	public void extrasSurviveSerialization() throws Exception {
		Product product = gson.fromJson("{\"id\":5,\"name\":\"P\",\"keyFeatures\":[{\"name\":\"RAM\",\"value\":\"4 GB\"}],"
				+ "\"productScore\":{\"score\":80}}", Product.class);
		VCategory category = gson.fromJson("{\"id\":1,\"type\":{\"name\":\"mobile\"},\"childCategories\":[{\"id\":2}]}", VCategory.class);
		FilterRequestWrapper filters = gson.fromJson("{\"groups\":[{\"name\":\"Brand\",\"features\":[{\"name\":\"X\",\"value\":\"x\"}]}],"
				+ "\"maxPrice\":100}", FilterRequestWrapper.class);
		filters.setFilterCache(filters.getGroups());

		Product p = roundTrip(product);
		assertEquals(80, p.getProductScore().getScore());
		assertEquals("4 GB", p.getKeyFeatures().get(0).getValue());
		assertEquals("mobile", roundTrip(category).getType().getName());
		assertEquals("x", roundTrip(filters).getGroups().get(0).getFeatures().get(0).getValue());
	}

	@Test
	public void entityKeysAreDeclaredOnce() {
		// Gson rejects a class that declares a JSON key twice (e.g. a subclass redeclaring "id").
		for (Class<?> type : new Class<?>[] { BrandModel.class, CountryConfig.class, CityWisePrice.class, Offer.class,
				Supplier.class, FeatureGroup.Feature.class, SearchResultWrapper.SearchCategory.class }) {
			assertNotNull(gson.getAdapter(type));
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T roundTrip(T object) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(object);
		out.close();
		return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}
}
