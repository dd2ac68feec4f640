/*
 * Holds one shared public constant array of integer attribute identifiers.
 */
package app.attrs;

public final class ThemeAttrs {
	public static final int[] attrIds = {16842948, 16842987, 16842993, 2130903439, 2130903440, 2130903441, 2130903442,
			2130903443, 2130903561, 2130903795, 2130903853, 2130903859};
}
