/*
 * Unit tests of ConditionUtils that build SQL text without a database. They check how conditions
 * become AND clauses with bound parameters, how sort columns become an ORDER BY list, and which
 * inputs are refused with IllegalArgumentException.
 */
package jdbc.util;

import static example.Example.condition;
import static example.Example.sort;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConditionUtilsTest {

	@Test
	void setConditionPrefixesAliasAndBindsEachListElement() {
		StringBuilder sql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		// The sql builder and params list are appended to, not returned. RLIKE binds "%ab", a
		// suffix match. NIN binds one placeholder per list element, so 1 and 3 become two
		// parameters. ISNOT binds nothing.
		ConditionUtils.setCondition("d", asList(condition("deviceName", "RLIKE", "ab"), condition("id", "NIN", asList(1, 3)),
				condition("score", "ISNOT", null)), sql, params);
		assertEquals(" AND d.device_name LIKE  ?  AND d.id NOT IN  ( ?, ? )  AND d.score is not  NULL ", sql.toString());
		assertEquals(asList("%ab", 1, 3), params);
	}

	@Test
	void getOrderByStringPrefixesAliasAndKeepsBlankDirection() {
		// "desc" is upper-cased to DESC, while the blank direction of " " leaves only the column
		// and a trailing space.
		assertEquals("d.score DESC, d.id ", ConditionUtils.getOrderByString("d", asList(sort("score", "desc"), sort("id", " "))));
	}

	@Test
	void refusesBadColumnSortDirectionAndOperator() {
		// A column name containing ";" is refused. This overload of setCondition takes no alias.
		assertThrows(IllegalArgumentException.class, () -> ConditionUtils.setCondition(
				singletonList(condition("id;drop", "EQ", 1)), new StringBuilder(), new ArrayList<>()));
		// A null direction is refused, although a blank one is accepted.
		assertThrows(IllegalArgumentException.class, () -> ConditionUtils.getOrderByString("", singletonList(sort("id", null))));
		// Any direction other than ASC, DESC or blank is refused.
		assertThrows(IllegalArgumentException.class, () -> ConditionUtils.getOrderByString("", singletonList(sort("id", "UP"))));
		// An operator that is not a known name, such as BETWEEN, is refused.
		assertThrows(IllegalArgumentException.class, () -> ConditionUtils.setCondition(
				singletonList(condition("id", "BETWEEN", 1)), new StringBuilder(), new ArrayList<>()));
	}
}
