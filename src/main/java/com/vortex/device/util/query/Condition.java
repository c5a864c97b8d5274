package com.vortex.device.util.query;

/**
 * One filter: code is a column name (camelCase or snake_case), operate an Operate constant's name.
 * The value is a List for IN and NIN, null for IS and ISNOT.
 */
public class Condition {

	private String code;
	private String operate;
	private Object value;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getOperate() {
		return operate;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

}
