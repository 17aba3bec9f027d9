package common.util.text.concat;

/**
 * String concatenation used by the data binding classes; a null part reads "null", as with "+".
 */
public class StringBuilderHelper {
	public static String concat(String first, String second) {
		return new StringBuilder().append(first).append(second).toString();
	}
}
