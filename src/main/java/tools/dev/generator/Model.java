package tools.dev.generator;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * This class should construct the structure of the model
 * 
 */
public class Model
{

  private LinkedHashMap global = new LinkedHashMap();
  public static final String version = "$Revision: /main/DEV_12/SP_12.4.6/1 $";

  /**
   * Create the Model structure
   * 
   * @param file
   */
  public void buildStructure(String file)
  {
    InputStream fin = null;
    try {
      fin = Main.findFile(file);
      buildStructure(fin);
    } catch (Exception e) {
      Main.log.fatal("Build structure failed!", e);
    } finally {
      if (fin != null) {
        try {
          fin.close();
        } catch (Exception e) {
          Main.log.error("Can not close model file.", e);
        }
      }
    }
  }

  /**
   * @param fin
   */
  public void buildStructure(InputStream fin)
  {
    try {
      BufferedReader myInput = new BufferedReader(new InputStreamReader(fin));
      String thisReadLine;
      LinkedHashMap currentType = null;
      // Blank and // lines are skipped, and a line starting with ! ends the read. [Name] starts a
      // type, and any other line declares an attribute of the current type. An attribute line
      // before the first header makes createAttrib fail, and the catch below ends the read.
      while ((thisReadLine = myInput.readLine()) != null) {
        thisReadLine = thisReadLine.trim();
        if (thisReadLine.length() == 0 || thisReadLine.startsWith("//"))
          continue;
        if (thisReadLine.startsWith("!"))
          break;
        if (thisReadLine.startsWith("[")) {
          // A type is stored when the next header or the end is reached. A repeated name replaces
          // the earlier definition but keeps its first position.
          if (currentType != null)
            global.put(currentType.get("@TYPE_NAME"), currentType);
          currentType = createType(thisReadLine);
        } else
          createAttrib(currentType, thisReadLine);
      }
      // Last type
      if (currentType != null) {
        global.put(currentType.get("@TYPE_NAME"), currentType);
      }
    } catch (Exception e) {
      Main.log.error("Can not create Model.", e);
    }
  }

  public void dumpGlobal()
  {
    Iterator it = global.keySet().iterator();
    while (it.hasNext()) {
      String s = (String) it.next();
      Object o = global.get(s);
      if (o instanceof LinkedHashMap) {
        LinkedHashMap h = (LinkedHashMap) o;
        Iterator it2 = h.keySet().iterator();
        while (it2.hasNext()) {
          Object key = it2.next();
          System.out.println(" " + key + "=" + h.get(key));
        }
      } else {
        System.out.println("_" + o + " " + o.getClass());
      }
    }
  }

  /**
   * Creates an Attribute
   * 
   * @param inType
   */
  private void createAttrib(LinkedHashMap inType, String attribDecl)
  {
    String attribType;
    // Declarations look like "<ROWS:20r>[Row]". The name starts at index 1 and ends at ':' or '>'.
    // This yields ROWS="", ROWS_FORMAT="20r" and ROWS_TYPE="Row". A line without '>' throws and
    // ends the read.
    int formatCodeIndex = attribDecl.indexOf(':');
    int index = attribDecl.indexOf('>');
    String attribName;

    if (formatCodeIndex < 0) {
      attribName = attribDecl.substring(1, index);
    } else {
      if (formatCodeIndex < index) {
        String formatCode = attribDecl.substring(formatCodeIndex + 1, index);
        attribName = attribDecl.substring(1, formatCodeIndex);
        inType.put(attribName + "_FORMAT", formatCode);
      } else {
        // A format after '>' still declares an attribute, under the name _ERROR_.
        Main.log.error("Formatcode appeared after closing >");
        attribName = "_ERROR_";
      }
    }
    // The empty value marks the name as declared; putAttrib checks only for the key.
    inType.put(attribName, "");
    int indexType = attribDecl.indexOf('[');
    int indexTypeEnd = attribDecl.indexOf(']');
    if (indexType > 0 && indexTypeEnd > 0) {
      attribType = attribDecl.substring(indexType + 1, indexTypeEnd);
      inType.put(attribName + "_TYPE", attribType);
    }
  }

  /**
   * Creates a Type
   * 
   * @param typeDecl
   * @return the Type
   */
  private LinkedHashMap createType(String typeDecl)
  {
    int index = typeDecl.indexOf(']');
    // Header "[Row]" gives the name Row. A header without ']' throws and ends the read.
    String typeName = typeDecl.substring(1, index);
    LinkedHashMap hm = new LinkedHashMap();
    hm.put("@TYPE_NAME", typeName);
    return hm;
  }

  public void setAttrib(LinkedHashMap type, String attribName, String value)
  {
  }

  public Type getType(String typeName)
  {
    // Each call returns a new Type sharing the definition map held in global. Returns null for an
    // unknown name.
    if (global.containsKey(typeName)) {
      return new Type((LinkedHashMap)global.get(typeName));
    }
    return null;
  }

  public static void main(String[] args)
  {
  }

  /**
   * One instance of a type definition. attribs holds formatted strings, and for attributes
   * declared with a [Type], lists of child Types.
   */
  static public class Type implements Comparable
  {
    private static final String blanks = "                                      ";
    
    /** The name of the Type */
    protected String typeName;
    
    public void dump()
    {
      dump(this, 0);
    }
    
    public ArrayList getAttribList(String name)
    {
      return (ArrayList) attribs.get(name);
    }

    public String getAttribString(String name)
    {
      // A missing attribute yields the text "null", not null, so it prints and compares as that
      // word.
      Object attrib = attribs.get(name);
      if (attrib == null)
        return "null";
      if (attrib instanceof String)
        return (String) attrib;
      if (attrib instanceof ArrayList)
        return attrib.toString();
      return null;
    }

    public static void dump(Type t, int indent)
    {
      // indent must not exceed the 38 blanks, which allows 19 nesting levels at two spaces each.
      String ind = blanks.substring(0, indent);
      System.out.println(ind + t.getName());
      Iterator it = t.attribs.keySet().iterator();
      while (it.hasNext()) {
        String n = (String)it.next();
        Object val = t.attribs.get(n);
        if (val instanceof String) {
          System.out.println(ind + " " + n + "=" + val);
        } else if (val instanceof ArrayList) {
          System.out.println(ind + " " + n);
          ArrayList al = (ArrayList)val;
          for (int i = 0; i < al.size(); i++) {
            dump((Type)al.get(i), indent + 2);
          }
        }
      }
    }

    /**
     * Implements the formatting of the attribs. This is done with the following rule.
     * <ul>
     *   <li>if format specification is <code>"&lt;ATTRIB_NAME:20r&gt;"</code>. The value of t.ATTRIB_NAME will be 
     *       <b>right</b> justified with length <b>20</b>. The same goes with <b>l</b> for left justified.
     *   <li>if no format specification is found the attribute will be returned as is.
     * </ul>
     * @param name
     * @param attribute
     * @return a formatted String
     */
    private String attributeFormatter(String name, String attribute)
    {
      String theFormat = (String)typeDef.get(name + "_FORMAT");
      if (theFormat == null)
        return attribute;
      // The format must hold 'r' or 'l' after the width. The width is a minimum, and longer values
      // are kept whole. Padding comes from the 38 blanks, so the width may exceed the value by at
      // most 38. "abc" gives "   abc" with "6r" and "abc   " with "6l".
      int index = theFormat.indexOf('r');
      if (index == -1)
        index = theFormat.indexOf('l');
      int length = Integer.parseInt(theFormat.substring(0, index));
      if (attribute.length() > length)
        length = attribute.length();
      boolean leftjustified = theFormat.charAt(index) == 'l';
      String adjusted;
      if (leftjustified)
        adjusted = (attribute + blanks).substring(0, length);
      else {
        int totLength = attribute.length() + blanks.length();
        adjusted = (blanks + attribute).substring(totLength - length, totLength);
      }
      return adjusted;
    }
    
    public String toString()
    {
      return attribs.toString();
    }
    
    protected LinkedHashMap typeDef = new LinkedHashMap();
    protected LinkedHashMap attribs = new LinkedHashMap();

    /**
     * Set the Type
     * 
     * @param typeDef
     */
    private Type(LinkedHashMap typeDef)
    {
      if (typeDef != null) {
        typeName = (String)typeDef.get("@TYPE_NAME");
        this.typeDef = typeDef;
      }
    }

    /**
     * Return the name of the Type
     * 
     * @return The type name
     */
    public String getName()
    {
      return typeName;
    }

    /**
     * Put the attribute (if it exists)
     * @param key The key
     * @param value The attribute value
     */
    public void putAttrib(String key, String value)
    {
      // Any key of the definition is accepted, including the derived _FORMAT and _TYPE entries.
      // The value is formatted once, when stored.
      if (typeDef.containsKey(key))
        attribs.put(key, attributeFormatter(key, value));
      else
        Main.log.debug("Trying to put " + key + " into " + typeName);
    }

    /**
     * Put the attributeType (if it exists and it have the same type)
     * @param key The key
     * @param value The attribute type
     */
    public void putAttrib(String key, Type value)
    {
      Object keyDef = typeDef.get(key);
      if (keyDef != null) {
        // A key declared without a [Type] has no _TYPE entry, and this check needs one. On a match
        // the child is appended and its parent set to this.
        String type = (String)typeDef.get(key + "_TYPE");
        if (type != null && type.equals(value.getName())) {
          ArrayList list = (ArrayList)attribs.get(key);
          if (list == null)
            attribs.put(key, list = new ArrayList());
          list.add(value);
          value.setParent(this);
          return;
        }
      }
      Main.log.debug("Trying to put " + key + " type " + value.getName() + " into " + typeName);
    }

    Type parent = null;

    public void setParent(Type parent)
    {
      this.parent = parent;
    }

    public Type getParent()
    {
      return parent;
    }

    /**
     * Return the TYPE_NAME as String of the attrName
     * 
     * @param attrName
     *          The name of the attribute
     * @return The name as string, null if not exist
     */
    public String getTypeName(String attrName)
    {
      // Null when the attribute is not declared or has no [Type]. Both steps are printed to
      // standard output.
      System.out.println("attrName=" + attrName + " in " + typeDef);
      Object keyDef = typeDef.get(attrName);
      String type = null;
      if (keyDef != null) {
        type = (String)typeDef.get(attrName + "_TYPE");
      }

      System.out.println("type = " + type);
      return type;
    }

    public Object clone()
    {
      // Both maps are shallow copies, so child lists stay shared with the original. The parent is
      // not copied.
      Type t = new Type(typeDef);
      t.typeName = typeName;
      t.typeDef = (LinkedHashMap)typeDef.clone();
      t.attribs = (LinkedHashMap)attribs.clone();
      return t;
    }

    private String compareKey = null;

    /**
     * Set the name of the attribute to compare to
     * 
     * @param compareName
     */

    public void setCompareKey(String compareName)
    {
      compareKey = compareName;
    }

    /**
     * Implementation of Comparable
     */
    public int compareTo(Object modelType)
    {
      // Orders by the text under compareKey, which must be set on every Type compared. A Type
      // whose value is null sorts after one that has a value.
      String value = ((Type)modelType).getAttribString(compareKey);
      String thisvalue = this.getAttribString(compareKey);
      if (value != null && thisvalue != null)
        return thisvalue.compareTo(value);
      if (value == null)
        return -1;
      else
        return 1;
    }
  }
}
