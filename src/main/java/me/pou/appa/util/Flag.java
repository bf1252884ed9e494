/*
 * Holds a boolean as either one shared static token object or null; isSet tests only for non-null.
 */
package me.pou.appa.util;

public class Flag
{
	private static Object token = new Object();
	private Object value;
	
	public void set(boolean enable)
	{
		value = enable ? token : null;
	}
	
	public boolean isSet()
	{
		return (value != null);
	}
}
