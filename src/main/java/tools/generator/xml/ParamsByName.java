/*
 * Reads and writes the properties of a GenericMDB by name, through reflection. newParam() binds a
 * target and scans its declared get methods, storing a type code for each property in typs and the
 * names of array properties in arrays. fill() and check() switch on that code: fill() writes a
 * number through a set method, and check() reads the property back as an int. Scalar values are
 * passed to set methods that take one argument. For strings and arrays, the no-argument set method
 * returns the target's own MvxString or array, which is changed in place. Nothing clears typs or
 * arrays, so entries from earlier targets stay behind after later newParam() calls.
 */
package tools.generator.xml;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import mvx.db.common.GenericMDB;
import mvx.util.MvxIndexHashtable;
import mvx.util.MvxString;

public class ParamsByName
{
    /**
     * These are assigned only by newParam(), which must run before any set, get, fill or check
     * call.
     */
    GenericMDB target;
    Class targetClass;

    /**
     * These are the codes stored in typs; NO_TYPE marks a getter whose return type matches none of
     * the listed types.
     */
    public static final int LONG = 1;
    public static final int LONG_A = 2;
    public static final int INTEGER = 3;
    public static final int INTEGER_A = 4;
    public static final int DOUBLE = 5;
    public static final int DOUBLE_A = 6;
    public static final int STRING = 7;
    public static final int STRING_A = 8;
    public static final int CHAR = 9;
    public static final int CHAR_A = 10;
    public static final int NO_TYPE = 0;

    /**
     * Maps a property name, which is the getter name without "get" (getCUNO gives CUNO), to one of
     * the type codes above.
     */
    MvxIndexHashtable typs = new MvxIndexHashtable();
    /**
     * Holds the names of array-typed properties in the order getDeclaredMethods returns them, an
     * order the JVM does not guarantee.
     */
    Vector arrays = new Vector();

    public void newParam(GenericMDB target)
    {
        this.target = target;
        targetClass = target.getClass();
    	ensureMeta();
    }

    // Records the type of every getter's property and collects the array-typed ones.
    private void ensureMeta()
    {
    	try
    	{
    	    // getDeclaredMethods covers only methods declared on the target's own class, so
    	    // getters inherited from superclasses are not recorded.
    	    Class targetClass = target.getClass();
    	    targetClass.getFields();
    	    Method[] ms = targetClass.getDeclaredMethods();
    	    for(int i=0;i<ms.length;i++)
    	    {
		String methodName = ms[i].getName();
		if(methodName.startsWith("get"))
		{
		    String field = methodName.substring(3);
		    Class rs = ms[i].getReturnType();
		    // Return types are compared by exact Class identity, so a getter that returns a
		    // wrapper such as Integer falls through to NO_TYPE.
		    if(rs == int.class )
			typs.put(field, INTEGER);
		    else if(rs == int[].class )
		    {
			typs.put(field, INTEGER_A);
			arrays.addElement(field);
		    }
		    else if(rs == long.class )
			typs.put(field, LONG);
		    else if(rs == long[].class )
		    {
			typs.put(field, LONG_A);
			arrays.addElement(field);
		    }
		    else if(rs == double.class )
			typs.put(field, DOUBLE);
		    else if (rs == double[].class )
		    {
			typs.put(field, DOUBLE_A);
			arrays.addElement(field);
		    }
		    else if (rs == char.class )
			typs.put(field, CHAR);
		    else if (rs == char[].class )
		    {
			typs.put(field, CHAR_A);
			arrays.addElement(field);
		    }
		    else if (rs == MvxString.class )
			typs.put(field, STRING);
		    else if (rs == MvxString[].class )
		    {
			typs.put(field, STRING_A);
			arrays.addElement(field);
		    }
		    else
			typs.put(field, NO_TYPE);
		}
	    }
         }
         catch(Throwable t)
         {
            // Any Throwable is printed and swallowed, leaving typs and arrays with whatever was
            // recorded before the failure.
            t.printStackTrace();
         }
    }

    /**
     * Returns the internal Vector itself, not a copy, so the caller sees entries added by later
     * newParam() calls.
     */
    public Vector getAllArrayFields()
    {
    	return arrays;
    }
    
        
    public int getType(String varName)
    {
    	return typs.get(varName);
    }

    /**
     * With tal 5, an INTEGER property gets 5, a DOUBLE gets 5.0 and a LONG gets 5L. A CHAR always
     * gets '1', and a STRING is left-padded with "1" whatever tal is. For array properties every
     * element is set to tal; a char array receives (char)5. NO_TYPE and unknown names match no
     * case and do nothing, and reflection errors are printed.
     */
    public void fill(String variable, int tal)
    {
    	try
    	{
	    switch(getType(variable))
	    {
	    case INTEGER:
		set(variable, tal);
		break;
	    case DOUBLE:
		set(variable, (double)tal);
		break;
	    case LONG:
		set(variable, (long)tal);
		break;
	    case CHAR:
		set(variable, '1');
		break;
	    case STRING:
		set(variable).moveLeftPad("1");
		break;
	    case INTEGER_A:
		// The sample array only selects the overload. The returned array is the target's own
		// storage, so writing its elements changes the target.
		int[] intValues =set(variable, new int[]{1});
		for (int i=0;i<intValues.length;i++)
		    intValues[i] = tal;
		break;
	    case DOUBLE_A:
		double[] doubleValues =set(variable, new double[]{1});
		for (int i=0;i<doubleValues.length;i++)
		    doubleValues[i] =  tal;
		break;
	    case LONG_A:
		long[] longValues =set(variable, new long[]{1});
		for (int i=0;i<longValues.length;i++)
		    longValues[i] = tal;
		break;
	    case STRING_A:
		MvxString[] stringValues =set(variable, new String[]{"1"});
		// Each element must already be a non-null MvxString, because it is changed in place.
		for (int i=0;i<stringValues.length;i++)
		    stringValues[i].moveLeftPad("" + tal);
		break;
	    case CHAR_A:
		char[] charValues =set(variable, new char[]{'1'});
		for (int i=0;i<charValues.length;i++)
		    charValues[i] = (char)tal;
		break;
	    }
    	} catch(Exception e)
    	{
    	    e.printStackTrace();
    	}
    }

    /**
     * Returns the property as an int, or -1 when the name has no scalar type, which includes array
     * properties, or when reflection or parsing throws. A stored value of -1 looks the same as a
     * failure.
     */
    public int check(String variable)
    {
	try
	{
	    switch(getType(variable))
	    {
	    case INTEGER:
		return getInt(variable);
	    case DOUBLE:
		// The cast truncates toward zero, so 3.9 gives 3; a long outside the int range wraps
		// around.
		return (int)getDouble(variable);
	    case LONG:
		return (int)getLong(variable);
	    case CHAR:
		// A digit character maps to its value, so '7' (code 55) minus 48 gives 7, and a blank
		// gives 0.
		char ch = getChar(variable);
		if(ch == ' ')
		    return 0;
		else return ch-48;
	    case STRING:
		// Only trailing spaces are removed. An empty result gives 0, and any other text that is
		// not an integer throws NumberFormatException, which the catch below turns into -1.
		String s = getString(variable).toStringRTrim();
		if("".equals(s))
		    return 0;
		else
		    return Integer.parseInt(s);
	    default :
		System.out.println(variable + " does not exist");
		return -1;
	    }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * getMethod finds only public methods whose parameter type matches exactly, so a setter taking
     * Integer instead of int is not found. The value is boxed for invoke().
     */
    public void set(String variable, int value) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
	Method m = targetClass.getMethod("set"+variable, new Class[]{int.class});
	m.invoke(target, new Object[]{new Integer(value)});
    }

    public void set(String variable, long value) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
	Method m = targetClass.getMethod("set"+variable, new Class[]{long.class});
	m.invoke(target, new Object[]{new Long(value)});
    }

    public void set(String variable, double value) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
	Method m = targetClass.getMethod("set"+variable, new Class[]{double.class});
	m.invoke(target, new Object[]{new Double(value)});
    }

    public void set(String variable, char value) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
	Method m = targetClass.getMethod("set"+variable, new Class[]{char.class});
	m.invoke(target, new Object[]{new Character(value)});
    }
      
    /**
     * Calls a no-argument set method and returns the MvxString it gives back, so the caller can
     * edit the string in place.
     */
    public MvxString set(String variable) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
	Method m = targetClass.getMethod("set"+variable, (Class[]) null);
	return (MvxString)m.invoke(target, (Object[])null);
    }

    public int[] set(String variable, int[] sample) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
	Method m = targetClass.getMethod("set"+variable, (Class[]) null);
	return (int[])m.invoke(target, (Object[])null);
    }

    public long[] set(String variable, long[] sample) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
	Method m = targetClass.getMethod("set"+variable, (Class[]) null);
	return (long[])m.invoke(target, (Object[])null);
    }
    public double[] set(String variable, double[] sample) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
	Method m = targetClass.getMethod("set"+variable, (Class[]) null);
	return (double[])m.invoke(target, (Object[])null);
    }
      
    public MvxString[] set(String variable, String[] sample) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
	Method m = targetClass.getMethod("set"+variable, (Class[]) null);
	return (MvxString[])m.invoke(target, (Object[])null);
    }
    public char[] set(String variable, char[] sample) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
	Method m = targetClass.getMethod("set"+variable, (Class[]) null);
	return (char[])m.invoke(target, (Object[])null);
    }
    
    /**
     * The getter's result is cast to Integer; a getter that returns another type throws
     * ClassCastException.
     */
    public int getInt(String variable) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
	Method m = targetClass.getMethod("get"+variable, (Class[]) null);
	return ((Integer)m.invoke(target, (Object[])null)).intValue();
    }

    public long getLong(String variable) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
	Method m = targetClass.getMethod("get"+variable, (Class[]) null);
	return ((Long)m.invoke(target, (Object[])null)).longValue();
    }

    public double getDouble(String variable) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
	Method m = targetClass.getMethod("get"+variable, (Class[]) null);
	return ((Double)m.invoke(target, (Object[])null)).doubleValue();
    }
    
    public char getChar(String variable) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
	Method m = targetClass.getMethod("get"+variable, (Class[]) null);
	return ((Character)m.invoke(target, (Object[])null)).charValue();
    }

    public MvxString getString(String variable) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
	Method m = targetClass.getMethod("get"+variable, (Class[]) null);
	return (MvxString)m.invoke(target, (Object[])null);
    }
    
    public static final String version="$Revision: /main/DEV_12/SP_12.4.6/3 $";
}
