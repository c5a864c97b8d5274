package com.vortex.device.util.query;

/**
 * One sort column: sort is "ASC", "DESC" or blank.
 */
public class SortInfo {

	private String code;
	private String sort;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

}
