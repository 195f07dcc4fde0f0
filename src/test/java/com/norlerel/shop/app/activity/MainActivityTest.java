package com.norlerel.shop.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.norlerel.shop.Loopback;
import com.norlerel.shop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsBrandsAndPostsOpenApp() throws Exception {
		try (Loopback api = new Loopback().shopProxy()) {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			ListView list = (ListView) ((android.view.ViewGroup) activity.findViewById(R.id.uvbrand)).getChildAt(0);
			assertEquals("A", ((com.norlerel.shop.app.entity.BrandEntity) list.getAdapter().getItem(0)).name);
			Loopback.Request hit = api.await("/api/statistic");
			assertTrue(hit.query, hit.query.contains("category=app_home"));
		}
	}
}
