package com.pellaria.seafood.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pellaria.seafood.app.bean.SeafoodBean;
import com.pellaria.seafood.app.service.SeafoodService;
import com.pellaria.seafood.app.service.UserService;
import com.pellaria.seafood.server.entity.EnumSeafoodType;
import com.pellaria.seafood.server.entity.SeafoodCity;
import com.pellaria.seafood.server.entity.User;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The app's services against the running stand-in server. */
public class StandInServerTest {

	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
	}

	@Test
	public void loginReturnsTheUserAndRefusesAWrongPassword() {
		UserService service = new UserService();
		User user = service.login("seafood", "123456", "1", null, new HashMap<String, String>());
		assertNotNull(user);
		assertEquals("seafood", user.getUserLoginname());
		assertNull(service.login("seafood", "wrong", "1", null, new HashMap<String, String>()));
	}

	@Test
	public void catalogueIsFilteredAndCutToThePageSize() {
		SeafoodService service = new SeafoodService();
		SeafoodBean all = service.getPage(0, true, new HashMap<String, Object>());
		assertEquals(10, all.getData().size());
		assertTrue(service.getPage(1, false, new HashMap<String, Object>()).getData().size() > 0);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("seafoodType", EnumSeafoodType.FISH.toString());
		SeafoodBean fish = service.getPage(0, true, params);
		assertTrue(fish.getData().size() > 0 && fish.getData().size() < 10);
		for (SeafoodCity row : fish.getData()) {
			assertEquals("FISH", row.getSeafood().getSeafoodType());
		}
	}
}
