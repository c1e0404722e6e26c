// Stand-in for the outside class mvx.util.MvxIndexHashtable, which can't be had: a table from
// names to int values, with only the members that this project calls. A missing key gives -1.
package mvx.util;

import java.util.Hashtable;

public class MvxIndexHashtable
{
   private final Hashtable table = new Hashtable();

   public void put(String key, int value)
   {
      table.put(key, new Integer(value));
   }

   public int get(String key)
   {
      Integer value = (Integer)table.get(key);
      return value == null ? -1 : value.intValue();
   }
}
