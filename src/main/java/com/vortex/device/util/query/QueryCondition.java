/*
 * Holds the filters, sort columns and zero-based page settings for one query. The class only
 * stores what callers set: Example and the DAO tests fill it through the setters and then pass it
 * to findPage or findCount.
 */
package com.vortex.device.util.query;

import java.util.List;

/**
 * Filters, sorts and a zero-based page. Paging applies only when pageIndex and pageSize are both set.
 */
public class QueryCondition {

	/**
	 * Despite its name, this is a list of filters, not a map, and it keeps the order in which they
	 * were given.
	 */
	private List<Condition> filterPropertyMap;
	private List<SortInfo> sortValueMap;
	private Integer pageIndex;
	private Integer pageSize;

	public List<Condition> getFilterPropertyMap() {
		return filterPropertyMap;
	}

	public void setFilterPropertyMap(List<Condition> filterPropertyMap) {
		this.filterPropertyMap = filterPropertyMap;
	}

	public List<SortInfo> getSortValueMap() {
		return sortValueMap;
	}

	public void setSortValueMap(List<SortInfo> sortValueMap) {
		this.sortValueMap = sortValueMap;
	}

	public Integer getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(Integer pageIndex) {
		this.pageIndex = pageIndex;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

}
