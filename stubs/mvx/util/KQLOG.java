// Stand-in for the outside logging class mvx.util.KQLOG, which can't be had: only the members
// that this project calls. D writes a debug line until stopD is called; E writes an error line.
package mvx.util;

public class KQLOG
{
   private static boolean debug = true;

   public static void D(String text)
   {
      if (debug) System.out.println(text);
   }

   public static void E(String text)
   {
      System.err.println(text);
   }

   public static void stopD()
   {
      debug = false;
   }
}
