/*
 * Tests RegisterDwonLoad.parseJson on its own. The loader is built with three nulls because only
 * parsing is used; parseJson reads "state" and "errorMsg" into the state and message fields.
 */
package com.sy.lovehome.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterDwonLoadTest {

	@Test
	public void readsStateAndMessage() {
		RegisterDwonLoad load = new RegisterDwonLoad(null, null, null);
		load.parseJson("{\"state\":\"0\",\"errorMsg\":\"用户名已存在\"}");
		assertEquals("0", load.state);
		assertEquals("用户名已存在", load.message);
	}

	@Test
	public void stateArrivesWithoutMessage() {
		RegisterDwonLoad load = new RegisterDwonLoad(null, null, null);
		load.parseJson("{\"state\":\"1\"}");
		assertEquals("1", load.state);
		assertNull(load.message);
	}

	@Test
	public void malformedReplyLeavesBothNull() {
		RegisterDwonLoad load = new RegisterDwonLoad(null, null, null);
		// A reply that is not JSON leaves both fields null instead of failing the call.
		load.parseJson("<html>");
		assertNull(load.state);
		assertNull(load.message);
	}
}
