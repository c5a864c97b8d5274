/*
 * Builds SQL WHERE fragments and ORDER BY lists from Condition and SortInfo lists. Values are
 * collected into a bind list in placeholder order. Column names are converted from camelCase to
 * snake_case and must match COLUMN_PATTERN. Sort directions are limited to ASC, DESC or blank, so
 * only values travel through placeholders.
 */
package jdbc.util;

import com.vortex.device.util.query.Condition;
import com.vortex.device.util.query.SortInfo;

import java.util.List;
import java.util.regex.Pattern;

import jdbc.enums.Operate;

import org.apache.commons.lang3.StringUtils;

public class ConditionUtils {
	
	/**
	 * Lowercase identifiers only, with at most one dot-qualified part, as in "t.device_code". It
	 * is checked after lowercasing.
	 */
	private static final Pattern COLUMN_PATTERN = Pattern.compile("[a-z_][a-z0-9_]*(\\.[a-z_][a-z0-9_]*)?");
	
	public static void setCondition(List<Condition> condition, StringBuilder sql, List<Object> paramList) {
		setCondition(null, condition, sql, paramList);
	}

	/**
	 * Each condition appends " AND ...", so the caller must already have a WHERE clause. A null or
	 * empty list leaves sql and paramList unchanged.
	 */
	public static void setCondition(String alias, List<Condition> condition, StringBuilder sql, List<Object> paramList) {
		if(condition == null || condition.size() == 0){
			return ;
		}
		
		Object sqlParamVal = null;
		for(Condition c: condition){
			sql.append(" AND ");
			if(StringUtils.isNotBlank(alias)){
				sql.append(alias + ".");
			}
			sql.append(columnName(c.getCode()) + " " + getConditionOperate(c.getOperate()) + " ");
			
			// IS and ISNOT take NULL itself: the grammar allows no placeholder after IS.
			if (c.getValue() == null && c.getOperate().startsWith("IS")) {
				sql.append(" NULL ");
				continue;
			}
			
			addQuestionMark(sql, c.getValue());
			
			sqlParamVal = getSqlParamVal(c.getOperate(), c.getValue());
			if(!(sqlParamVal instanceof List<?>)){
				paramList.add(sqlParamVal);
			}else{
				paramList.addAll((List<?>) sqlParamVal);
			}
		}
	}
	
	/**
	 * "deviceCode" becomes "device_code". A name that already holds "_" is only lowercased. offset
	 * shifts the insert position by the underscores added so far.
	 */
	private static String humpToUnderline(String str){
		StringBuilder sb=new StringBuilder(str);
		int offset=0;
		if (!str.contains("_")) {
			for(int i=0;i<str.length();i++){
				if(Character.isUpperCase(str.charAt(i))){
					sb.insert(i+offset, "_");
					offset+=1;
				}
			}
		}
		return sb.toString().toLowerCase();
	}
	
	/**
	 * Throws IllegalArgumentException when the converted name fails the pattern, such as
	 * "device-code".
	 */
	private static String columnName(String code) {
		String column = humpToUnderline(code);
		if (!COLUMN_PATTERN.matcher(column).matches()) {
			throw new IllegalArgumentException("Invalid column name: " + code);
		}
		return column;
	}
	
	/**
	 * A blank direction yields "", leaving the database default order. "desc " yields "DESC". A
	 * null value or any other word throws.
	 */
	private static String sortDirection(Object sort) {
		String direction = sort == null ? null : String.valueOf(sort).trim();
		if (direction != null && direction.isEmpty()) {
			return "";
		}
		if ("ASC".equalsIgnoreCase(direction) || "DESC".equalsIgnoreCase(direction)) {
			return direction.toUpperCase();
		}
		throw new IllegalArgumentException("Invalid sort direction: " + sort);
	}

	/**
	 * [(deviceCode, desc), (id, ASC)] becomes "device_code DESC, id ASC". The alias, when present,
	 * prefixes each column.
	 */
	public static String getOrderByString(String alias, List<SortInfo> sortList) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < sortList.size(); i++) {
        	if(StringUtils.isNotBlank(alias)){
				sb.append(alias + ".");
			}
        	sb.append(columnName(sortList.get(i).getCode()) + " " + sortDirection(sortList.get(i).getSort()));
        	if (i < sortList.size() - 1) sb.append(", ");
        }
		return sb.toString();
	}
	
	/**
	 * Operate.valueOf is case-sensitive and throws IllegalArgumentException for an unknown name.
	 */
	private static String getConditionOperate(String operate) {
		return Operate.valueOf(operate).getValue();
	}
	
	private static void addQuestionMark(StringBuilder sql, Object value) {
		if (!(value instanceof List<?>)) {
			sql.append(" ? ");
		}else {
			sql.append(" ( ");
			int size = ((List<?>) value).size();
			for (int i = 0; i < size; i++) {
				sql.append("?");
				if (i < size - 1) sql.append(", ");
			}
			sql.append(" ) ");
		}
	}
	
	/**
	 * LIKE turns "abc" into "%abc%", LLIKE into "abc%", and RLIKE into "%abc". Other operators
	 * return the value unchanged, so IN/NIN lists are spread by the caller.
	 */
	private static Object getSqlParamVal(String operate, Object value) {
		Object resultVal = null;
		
		Operate oper = Operate.valueOf(operate);
		
		switch (oper) {
			case IS:
			case ISNOT:
			case EQ:
			case NEQ:
			case GT:
			case LT:
			case GTE:
			case LTE:
			case IN:
			case NIN:
				resultVal = value;
				break;		
			case LIKE:
				resultVal = "%" + value + "%";
				break;
			case LLIKE:
				resultVal = value + "%";
				break;
			case RLIKE:
				resultVal = "%" + value;
				break;
			default:
				break;
		}
		
		
		return resultVal;
	}

}
