// Stand-in for LitePal (not served): working replacement; the base of entities stored by LitePal.
package org.litepal.crud;

/**
 * Each non-static field of a simple type (numbers, boolean, String) of a subclass is a column of its table;
 * a field named id is the row id.
 */
public class LitePalSupport {
}
