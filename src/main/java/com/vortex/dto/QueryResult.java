package com.vortex.dto;

import java.util.List;

/**
 * One page of rows and the total of all rows that match the filters.
 */
public class QueryResult<R> {

	private List<R> rows;
	private int total;

	public QueryResult(List<R> rows, int total) {
		this.rows = rows;
		this.total = total;
	}

	public List<R> getRows() {
		return rows;
	}

	public int getTotal() {
		return total;
	}

}
