/*
 * Parses command-line arguments into a Properties map and checks that they are complete.
 * handleArgs walks the arguments. Each "-name" becomes a key, and the plain words after it become
 * that key's value. It then loads the named metadata provider class by reflection. If "-?" was
 * given, a required key is missing or the provider cannot be loaded, it prints usage text and
 * returns null, so callers must check for null before using the result.
 */
package tools.dev.generator;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ArgHandler
{

    /**
     * Every key here must be present after parsing, or handleArgs prints usage and returns null.
     */
    static String[] demandStrings = { "metadataprovider"
                                    , "template"
                                    , "model"
                                    , "outdirectory"
                                    };
  
  /** Constructor */
  public ArgHandler()
  {
  }
  
  public static Properties handleArgs(String[] args)
  {
    Properties p = new Properties();
    
    String newArg = null;
    String value = null;
    boolean flagExist = false;
    
    for(int i = 0 ; i < args.length ; i++)
    {
      if(args[i].startsWith("-"))
      {
        if(args[i].equals("-verbose"))
        {
          // "-verbose" opens the root logger and its first handler to all levels and is not stored
          // as a property.
          Logger root = Logger.global.getParent();
          root.setLevel(Level.ALL);
          root.getHandlers()[0].setLevel(Level.ALL);
          continue;
        }
        
        // The key is the argument without its dash. It is set to "true" first, so a flag with no
        // following words still counts as present.
        newArg = args[i].substring(1);
    
        value = null;
        flagExist = true;
    
        p.setProperty(newArg,"true");
      }
      else if(flagExist)
      {
        // Words after a flag are joined with single spaces, so "-model a b" gives model="a b".
        // Words before the first flag are dropped because flagExist is still false.
        String arg = args[i].trim();
        
        if(value == null)   
        {
          value = arg;
        }
        else   value += " " + arg;
    
        p.setProperty(newArg,value);
      }
    }

    boolean usage = (p.get("?") != null);
    
    if(usage == false && ArgHandler.demandStrings != null)
    {
      for(int j = 0 ; j < demandStrings.length ; j++)
      {
        if(p.get(demandStrings[j]) == null)
        {
          usage = true;
          break;
        }
      }
    }
    
    IMetaDataProvider imdp = null;
    String mdpProp = (String)p.get("metadataprovider");
    
    if(mdpProp != null)
    {
      try  {
        // The provider is created here just to reach its usage text. The instance is not returned.
        imdp = (IMetaDataProvider) Class.forName(mdpProp).newInstance();
      }
      catch(Throwable t) {
        Main.log.error( "Class not found: " + mdpProp , t );
        usage(null);
        return null;
      }
    }
    
    if(usage || (mdpProp != null && imdp == null))
    {
      // Provider-specific options are added to the usage text when a provider instance exists.
      usage( (imdp != null) ? imdp.getUsage() : null);
      return null;
    }
    
    return p;
  }

  public static final String version = "$Revision: /main/DEV_12/SP_12.4.6/1 $";

  public static void usage(String metaProviderUsage)
  {
    System.out.println
    (
"Usage: tools.dev.generator.Main [-options]\n\n"+
"where options include:\n"+
"  -outdirectory <output directory>\n"+
"  -metadataprovider <metadata provider class name>\n"+
"  -template <template file name>\n"+
"  -model <model file name>\n"+
"  [-logfile <log file name>]      (absolute path)\n"
    );
    if(metaProviderUsage != null)
    {
      System.out.println(" metadataprovider specific options:");
      System.out.println(metaProviderUsage);
    }
  }

}
