/*
 * Checks that enum lookups by number return the matching value, and null for numbers no value
 * uses. Also checks the VIP bit helpers in Protocol and VipUtil.
 */
package com.selrono.pp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import com.selrono.pp.Protocol;
import com.selrono.pp.dao.domain.enums.ColorEnum;
import com.selrono.pp.dao.domain.enums.PayFrpEnum;
import com.selrono.pp.dao.domain.enums.RadioLevelEnum;
import com.selrono.pp.dao.domain.enums.RadioTypeEnum;
import com.selrono.pp.dao.domain.enums.TaskEnum;

import org.junit.Test;

public class LookupTest {

	@Test
	public void enumLookups() {
		assertEquals(TaskEnum.N_MORRA, TaskEnum.getType(14));
		assertNull(TaskEnum.getType(3));
		assertEquals(RadioTypeEnum.MARRO, RadioTypeEnum.getType(3));
		assertNull(RadioTypeEnum.getType(4));
		assertEquals(3, RadioTypeEnum.TEXT.getSelectors().size());
		// Levels 0 to 2 and color ids 0 to 5 are expected to form unbroken ranges.
		for (int level = 0; level <= 2; level++) {
			assertEquals(level, RadioLevelEnum.getType(level).level);
		}
		for (int id = 0; id <= 5; id++) {
			assertNotNull(ColorEnum.getTypeById(id));
		}
		assertEquals("SZX", PayFrpEnum.getFrpEnumById(1).frpid);
		assertEquals(PayFrpEnum.values().length, PayFrpEnum.DEFAULT.getSelectors().size());
	}

	@Test
	public void vipBits() {
		assertNull(Protocol.vipSelect(0));
		assertEquals(233, Protocol.vipSelect(1).getR());
		assertNull(Protocol.vipRadioSelect(1));
		// 3 << 2 is 12, which sets the two bits just above the lowest two. A plain 1 gives no
		// radio color, while 12 gives one whose green is 167.
		assertEquals(167, Protocol.vipRadioSelect(3 << 2).getG());
		long vip = VipUtil.setCover(VipUtil.setAngelUser(1));
		// Setting the cover and angel flags and then clearing them must give back 1, so neither
		// flag touches bit 0, and the spy flag stays unset.
		assertEquals(1, VipUtil.clearCover(VipUtil.clearAngelUser(vip)));
		assertFalse(VipUtil.isSpy(vip));
		assertTrue(Protocol.isSysMessage(100000));
	}
}
