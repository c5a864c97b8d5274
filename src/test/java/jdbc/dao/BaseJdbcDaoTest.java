/*
 * Integration tests of BaseJdbcDao against the database that Example configures. A single context
 * and DAO are shared by every test. The table is filled once before all tests and never written
 * again, so the tests can run in any order.
 */
package jdbc.dao;

import static example.Example.condition;
import static example.Example.sort;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.vortex.device.util.query.Condition;
import com.vortex.device.util.query.QueryCondition;
import com.vortex.device.util.query.SortInfo;
import com.vortex.dto.QueryResult;

import example.Example;
import example.Example.Device;
import example.Example.DeviceDao;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

class BaseJdbcDaoTest {

	private static AnnotationConfigApplicationContext context;
	private static DeviceDao dao;

	@BeforeAll
	static void fillTable() {
		context = new AnnotationConfigApplicationContext(Example.class);
		// Row 3 has a null score so that IS, ISNOT and the numeric comparisons can be checked
		// against a missing value.
		Example.fill(context.getBean(JdbcTemplate.class), new Object[] {1, "abc", 1}, new Object[] {2, "xab", 2},
				new Object[] {3, "zzz", null}, new Object[] {4, "abd", 2}, new Object[] {5, "yab", 3});
		dao = context.getBean(DeviceDao.class);
	}

	@AfterAll
	static void close() {
		context.close();
	}

	/**
	 * Paging is left unset, so findPage returns every matching row unless a test sets both page
	 * fields.
	 */
	private static QueryCondition criteria(List<Condition> filters, List<SortInfo> sorts) {
		QueryCondition criteria = new QueryCondition();
		criteria.setFilterPropertyMap(filters);
		criteria.setSortValueMap(sorts);
		return criteria;
	}

	private static List<Integer> ids(QueryResult<Device> result) {
		return result.getRows().stream().map(Device::getId).collect(Collectors.toList());
	}

	@Test
	void findPageSortsPagesAndCountsEveryMatchingRow() {
		// The filter score > 1 matches ids 2, 4 and 5; row 3 drops out because comparing with NULL
		// is never true. Sorting by score descending, then id ascending, gives 5, 2, 4. Page 1 of
		// size 2 skips two rows, which leaves [4].
		QueryCondition criteria = criteria(singletonList(condition("score", "GT", 1)),
				asList(sort("score", "DESC"), sort("id", "ASC")));
		criteria.setPageIndex(1);
		criteria.setPageSize(2);
		QueryResult<Device> page = dao.findPage(criteria, Device.class);
		assertEquals(asList(4), ids(page));
		// The total counts every matching row, not only the rows on the page.
		assertEquals(3, page.getTotal());

		// With pageIndex null, paging is off, so all three sorted matches come back.
		criteria.setPageIndex(null);
		assertEquals(asList(5, 2, 4), ids(dao.findPage(criteria, Device.class)));
	}

	@Test
	void findCountCountsFilteredRows() {
		// LIKE matches anywhere in the name, which selects ids 1, 2, 4 and 5. Requiring score >= 2
		// as well leaves ids 2, 4 and 5, because the conditions are combined with AND.
		assertEquals(3, dao.findCount(criteria(asList(condition("deviceName", "LIKE", "ab"), condition("score", "GTE", 2)), null)));
	}

	@ParameterizedTest
	@CsvSource({ "deviceName, LIKE, ab, 1 2 4 5", "deviceName, LLIKE, ab, 1 4", "deviceName, RLIKE, ab, 2 5",
			"id, IN, 1 3, 1 3", "id, NIN, 1 3, 2 4 5", "score, IS, , 3", "score, ISNOT, , 1 2 4 5", "score, LT, 2, 1" })
	void eachOperatorSelectsItsRows(String code, String operate, String value, String expected) {
		// Only IN and NIN end in "IN". Their value is split into a list of strings such as ["1",
		// "3"]. For IS and ISNOT, CsvSource turns the empty value into null.
		Object bound = operate.endsWith("IN") ? asList(value.split(" ")) : value;
		// Sorting by id with a blank direction gives a fixed order for the joined ids.
		QueryCondition criteria = criteria(singletonList(condition(code, operate, bound)), singletonList(sort("id", "")));
		assertEquals(expected, ids(dao.findPage(criteria, Device.class)).stream().map(String::valueOf)
				.collect(Collectors.joining(" ")));
	}
}
