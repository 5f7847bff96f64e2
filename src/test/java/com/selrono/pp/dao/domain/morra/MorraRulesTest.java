/*
 * Checks the morra lookups. getResultByType judges the outcome for the second move, so stone
 * against paper is a WIN. The id lookups return null for ids outside their tables.
 */
package com.selrono.pp.dao.domain.morra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MorraRulesTest {

	@Test
	public void resultIsSeenFromTheSecondMove() {
		assertEquals(MorraRuleEnum.WIN, MorraRuleEnum.getResultByType(MorraEnum.STONE.id, MorraEnum.PAPER.id));
		assertEquals(MorraRuleEnum.FAIL, MorraRuleEnum.getResultByType(MorraEnum.PAPER.id, MorraEnum.STONE.id));
		assertEquals(MorraRuleEnum.EQUAL, MorraRuleEnum.getResultByType(MorraEnum.SCISSORS.id, MorraEnum.SCISSORS.id));
	}

	@Test
	public void lookupsReturnNullForUnknownIds() {
		// Rule id 2 maps to WIN, and 4 matches nothing.
		assertEquals(MorraRuleEnum.WIN, MorraRuleEnum.getType(2));
		assertNull(MorraRuleEnum.getType(4));
		assertEquals(MorraEnum.PAPER, MorraEnum.getMorraEnumById(3));
		assertNull(MorraEnum.getMorraEnumById(0));
	}
}
