/*
 * Maps each filter operator name to the SQL operator text that ConditionUtils writes after the
 * column name.
 */
package jdbc.enums;

public enum Operate {
	
	IS("IS","is","是"),
	ISNOT("ISNOT","is not","不是"),
	EQ("EQ","=","等于"),
	NEQ("NEQ","!=","不等于"),
	IN("IN","IN","在某个范围"),
	NIN("NIN","NOT IN","不在某个范围"),
	GT("GT",">","大于"),
	LT("LT","<","小于"),
	GTE("GTE",">=","大于等于"),
	LTE("LTE","<=","小于等于"),
	LIKE("LIKE","LIKE","模糊匹配"),
	/**
	 * LIKE, LLIKE and RLIKE all render as LIKE. They differ only in where
	 * ConditionUtils.getSqlParamVal adds the % wildcard.
	 */
	LLIKE("LLIKE","LIKE","模糊匹配开始"),
	RLIKE("RLIKE","LIKE","模糊匹配结束");
	
	String key;
	String value;
	String desc;
	
	private Operate(String key, String value, String desc) {
		this.key = key;
		this.value = value;
		this.desc = desc;
	}

	public String getValue() {
		return value;
	}

}
