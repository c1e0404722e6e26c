// Stand-in for the outside class mvx.util.MvxString, which can't be had: a string of fixed
// length, with only the members that this project and the code it generates call.
package mvx.util;

public class MvxString
{
   private final char[] value;

   public MvxString(int length)
   {
      value = new char[length];
      java.util.Arrays.fill(value, ' ');
   }

   /** Puts text at the left, cut to the length, and fills the rest with blanks. */
   public void moveLeftPad(String text)
   {
      java.util.Arrays.fill(value, ' ');
      text.getChars(0, Math.min(text.length(), value.length), value, 0);
   }

   public String toStringRTrim()
   {
      int end = value.length;
      while (end > 0 && value[end - 1] == ' ') end--;
      return new String(value, 0, end);
   }

   public String toString()
   {
      return new String(value);
   }
}
