/*
 * Gives subclasses paged and counted queries over the table that getTableName() names, aliased as
 * t. ConditionUtils turns the criteria's filters into one WHERE fragment and one bind list. The
 * same fragment and list drive both the COUNT query and the row query, so the total agrees with
 * the filter. BeanPropertyRowMapper maps each row onto the requested class by matching column
 * names to bean properties.
 */
package jdbc.dao;

import com.google.common.collect.Lists;
import com.vortex.device.util.query.QueryCondition;
import com.vortex.dto.QueryResult;

import java.util.List;

import jdbc.util.ConditionUtils;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

public abstract class BaseJdbcDao<T> {

    @Autowired
    protected JdbcTemplate jdbcTemplate;

    /**
     * The returned name is concatenated into the SQL unquoted, so it must be a plain table
     * identifier.
     */
    public abstract String getTableName();

	/**
	 * The count runs before ORDER BY and LIMIT are added, so the total covers every matching row,
	 * not only the returned page.
	 */
	public <R> QueryResult<R> findPage(QueryCondition criteria, Class<R> clazz){
		List<Object> paramList = Lists.newArrayList();
		
		StringBuilder where = new StringBuilder();

		if(CollectionUtils.isNotEmpty(criteria.getFilterPropertyMap())) {
			ConditionUtils.setCondition(criteria.getFilterPropertyMap(), where, paramList);
		}

		// "WHERE 1 = 1" lets every appended condition begin with " AND " whether or not any filter
		// exists.
		String countSql = "SELECT COUNT(1) FROM " + this.getTableName() + " t WHERE 1 = 1 " + where;
		Integer count = jdbcTemplate.queryForObject(countSql , paramList.toArray(), Integer.class);
		
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT t.* FROM " + this.getTableName() + " t WHERE 1 = 1 ");
		sql.append(where);

		if(CollectionUtils.isNotEmpty(criteria.getSortValueMap())){
			sql.append(" ORDER BY ").append(ConditionUtils.getOrderByString("", criteria.getSortValueMap()));
		}
		
		// pageIndex is zero-based: index 2 with size 10 gives "LIMIT 20, 10". If either value is
		// null, all matching rows come back.
		if(criteria.getPageIndex() != null && criteria.getPageSize() != null) {
			sql.append(" LIMIT " + (criteria.getPageIndex() * criteria.getPageSize()) + ", " + criteria.getPageSize());
		}
		
		// The bind list from the count query is reused because the WHERE fragment is identical, so
		// the placeholders line up in the same order.
		List<R> dtoList = jdbcTemplate.query(sql.toString(), paramList.toArray(), BeanPropertyRowMapper.newInstance(clazz));
		
		
		return new QueryResult<R>(dtoList, count);
	}

	/**
	 * Counts with the same filter logic as findPage, without fetching any rows.
	 */
	public Integer findCount(QueryCondition criteria) {
		List<Object> paramList = Lists.newArrayList();
        StringBuilder where = new StringBuilder();

		if(CollectionUtils.isNotEmpty(criteria.getFilterPropertyMap())) {
			ConditionUtils.setCondition(criteria.getFilterPropertyMap(), where, paramList);
		}

		String countSql = "SELECT COUNT(1) FROM " + this.getTableName() + " t WHERE 1 = 1 " + where;
		return jdbcTemplate.queryForObject(countSql , paramList.toArray(), Integer.class);
	}

}
