/*
 * Spring configuration that builds a DataSource from environment variables, a JdbcTemplate over it
 * and a DeviceDao for one table. It also provides static helpers that recreate and fill that table
 * and build Condition and SortInfo objects, and the tests import these helpers too. main opens the
 * context, loads five rows, runs a filtered, sorted and paged query, and then runs a count.
 */
package example;

import com.vortex.device.util.query.Condition;
import com.vortex.device.util.query.QueryCondition;
import com.vortex.device.util.query.SortInfo;
import com.vortex.dto.QueryResult;

import java.util.Arrays;

import javax.sql.DataSource;

import jdbc.dao.BaseJdbcDao;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Runs BaseJdbcDao as a caller does: Spring hands the DAO subclass its JdbcTemplate. The database
 * is DB_URL, DB_USER and DB_PASSWORD, by default MariaDB on localhost, database test, user root.
 */
@Configuration
public class Example {

	@Bean
	public DataSource dataSource() {
		// DriverManagerDataSource opens a new connection for each request and does no pooling,
		// which is enough for an example.
		return new DriverManagerDataSource(env("DB_URL", "jdbc:mariadb://localhost:3306/test"),
				env("DB_USER", "root"), env("DB_PASSWORD", ""));
	}

	@Bean
	public JdbcTemplate jdbcTemplate(DataSource dataSource) {
		return new JdbcTemplate(dataSource);
	}

	@Bean
	public DeviceDao deviceDao() {
		return new DeviceDao();
	}

	private static String env(String name, String fallback) {
		// The fallback is used only when the variable is unset; a variable that is set but empty
		// is passed on as an empty string.
		return System.getenv().getOrDefault(name, fallback);
	}

	/**
	 * The table name must match the one that fill creates and replaces.
	 */
	public static class DeviceDao extends BaseJdbcDao<Device> {
		@Override
		public String getTableName() {
			return "example_device";
		}
	}

	/**
	 * The camelCase field names line up with the snake_case columns that fill creates, so
	 * device_name corresponds to deviceName.
	 */
	public static class Device {
		private Integer id;
		private String deviceName;
		private Integer score;

		public Integer getId() {
			return id;
		}

		public void setId(Integer id) {
			this.id = id;
		}

		public void setDeviceName(String deviceName) {
			this.deviceName = deviceName;
		}

		public void setScore(Integer score) {
			this.score = score;
		}

		@Override
		public String toString() {
			// Fields that are null print as "null", so the row with no score prints as "3 zzz
			// null".
			return id + " " + deviceName + " " + score;
		}
	}

	/** Creates the table anew and inserts each row: id, device name, score. */
	public static void fill(JdbcTemplate jdbcTemplate, Object[]... rows) {
		// CREATE OR REPLACE drops any earlier table, so each run starts from the same rows and
		// repeated inserts cannot collide on the primary key.
		jdbcTemplate.execute("CREATE OR REPLACE TABLE example_device (id INT PRIMARY KEY, device_name VARCHAR(20), score INT)");
		// Each Object[] fills the three placeholders in column order, and the whole list is sent
		// as one batch.
		jdbcTemplate.batchUpdate("INSERT INTO example_device VALUES (?, ?, ?)", Arrays.asList(rows));
	}

	public static Condition condition(String code, String operate, Object value) {
		Condition condition = new Condition();
		condition.setCode(code);
		condition.setOperate(operate);
		condition.setValue(value);
		return condition;
	}

	public static SortInfo sort(String code, String sort) {
		SortInfo sortInfo = new SortInfo();
		sortInfo.setCode(code);
		sortInfo.setSort(sort);
		return sortInfo;
	}

	public static void main(String[] args) {
		// try-with-resources closes the context when main ends.
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Example.class)) {
			fill(context.getBean(JdbcTemplate.class), new Object[] {1, "pump-a", 7}, new Object[] {2, "pump-b", 3},
					new Object[] {3, "valve-a", 9}, new Object[] {4, "pump-c", 5}, new Object[] {5, "pump-d", 8});
			DeviceDao dao = context.getBean(DeviceDao.class);

			QueryCondition criteria = new QueryCondition();
			// The tests show that LLIKE matches a prefix. Here it selects ids 1, 2, 4 and 5, with
			// scores 7, 3, 5 and 8. Sorted by score descending, page 0 of size 2 holds ids 5 and
			// 1, and the total is 4.
			criteria.setFilterPropertyMap(Arrays.asList(condition("deviceName", "LLIKE", "pump")));
			criteria.setSortValueMap(Arrays.asList(sort("score", "DESC")));
			criteria.setPageIndex(0);
			criteria.setPageSize(2);
			QueryResult<Device> page = dao.findPage(criteria, Device.class);
			System.out.println("page: " + page.getRows());
			System.out.println("total: " + page.getTotal());

			// Only the filters change; the sort and page settings stay. Four rows have a score of
			// at least 5: ids 1, 3, 4 and 5.
			criteria.setFilterPropertyMap(Arrays.asList(condition("score", "GTE", 5)));
			System.out.println("count of score >= 5: " + dao.findCount(criteria));
		}
	}
}
