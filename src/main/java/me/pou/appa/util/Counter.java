/*
 * Keeps an integer as its decimal string, parsing it on each read or arithmetic step and writing
 * the result back. sameValueAs compares these strings, which match exactly when the numbers are
 * equal. toString returns the stored text unchanged.
 */
package me.pou.appa.util;

public class Counter
{
	private String value;
	
	public Counter()
	{
		value = "0";
	}
	
	public Counter(int val)
	{
		setValue(val);
	}
	
	public int getValue()
	{
		return Integer.parseInt(value);
	}
	
	public void setValue(int val)
	{
		value = ""+val;
	}

	// getValue, setValue and addValue under the shorter names that most callers use
	public int get()
	{
		return getValue();
	}
	
	public void set(int val)
	{
		setValue(val);
	}
	
	public void add(int val)
	{
		addValue(val);
	}
	
	public boolean sameValueAs(Counter other)
	{
		return value.equals(other.value);
	}
	
	public void increment()
	{
		value = ""+(Integer.parseInt(value)+1);
	}
	
	public void addValue(int val)
	{
		// The sum is plain int arithmetic, so it wraps past Integer.MAX_VALUE before being stored
		// as text.
		value = ""+(Integer.parseInt(value)+val);
	}
	
	public void decrement()
	{
		value = ""+(Integer.parseInt(value)-1);
	}
	
	public void subtractValue(int val)
	{
		value = ""+(Integer.parseInt(value)-val);
	}

	@Override
	public String toString()
	{
		return value;
	}
}
