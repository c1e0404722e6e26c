/*
 * Classifies each referred file name collected in requests and caches the field metadata of the
 * physical files behind them. executeRequests copies the request keys into m_RefFileType.
 * getRefType then fills each row's type, physical file and load path by trying to instantiate a
 * definition class through defCl. getPFData reads every field of the physical files it found into
 * m_RefFileCacheMatrix. makeMetaMatrix prints the referred-file table ahead of the superclass
 * output, so it shows the rows filled by the latest executeRequests call.
 */
package tools.generator.dsp;

import java.util.Enumeration;

import mvx.db.common.GenericDef;

import tools.common.ClassLoaderManager;
import tools.common.TypeClassLoader;
import tools.generator.common.Logg;

public class XMLRefFileInfo extends RefFileInfo {   
    

	/**
	 * Loader for the definition classes, built in the constructor from the current
	 * java.class.path; every newInstance and getLoadedPath call below goes through it.
	 */
	TypeClassLoader defCl;
   
    /**
     * Next free row of m_RefFileCacheMatrix; each executeRequests call resets it to 0, so the
     * cache is refilled from the top.
     */
    int nrOfPFFields = 0;  
    
	public static final String version = "$Revision: /main/DEV_12/SP_12.4.6/4 $";
    
	public XMLRefFileInfo(DSPLogg logg, Logg eventLog) {
		super(logg, eventLog);
                
        defCl = ClassLoaderManager.getManager("mvx.db.def.d*").getClassLoader(System.getProperty("java.class.path"));
	}
     
   private final int RefFileType_NR_OF_COLS = 4;
   private final int RefFileType_LOAD_PATH = 3;
   private static final String[] refFileTypeHeads =
   { "REFERRED|FILE", "REFERRED|FILE TYPE", "REFERRED|PHYSICAL|FILE", "DB DEFINITION|LOAD PATH" };

   private static final String DEF_PACK = "mvx.db.def";
   
   
   /*
    * @see tools.generator.dsp.RefFileInfo#executeRequests()
    */
   public void executeRequests()
   {
	   
	  // One row more than there are requests. The last row keeps a null name and is the end marker
	  // at which the loops in getRefType and getPFData stop. With no requests only that sentinel
	  // row exists and the method returns before any lookup.
	  m_RefFileType = new String[requests.size() + 1][RefFileType_NR_OF_COLS];
      nrOfPFFields = 0;
	   
	if(requests.size() == 0) return;
      Enumeration e = requests.keys();
	  int refFileTypeRow = 0;
	  while(e.hasMoreElements())
      {
        m_RefFileType[refFileTypeRow][0] = (String) e.nextElement();
         for(int i = 1; i < RefFileType_NR_OF_COLS;i++)
         {
            // Blank rather than null, so getPFData can call equals on columns 1 and 2, and an
            // unresolved load path prints as empty.
            m_RefFileType[refFileTypeRow][i] = "";
         }
	    refFileTypeRow++;
      }

      this.getRefType();  
      this.getPFData();
        
   }
   
   public void makeMetaMatrix()   
   {   
     eventLog.printMatrix(m_RefFileType, "REFERRED FILES", refFileTypeHeads);
     super.makeMetaMatrix();
     
   }

  private void getRefType()
  {
     String type = "";  // UNKNOWN
     String pf = "";
     String loadPath = "";
     String defName = "";
     
	  for(int row = 0; m_RefFileType[row][0] != null; row++)
      {
          
        String ref = m_RefFileType[row][0];
          
        type = "";  // UNKNOWN
        pf = "";
        loadPath = "";
        defName = "";
        
         // check if we can create an instance of the class with this name       
        try
        {
           // this call should fail if the interface is called for a .lf, .jd or .jn
           // because it will try to instantiate mvx.db.def.d<e.g.LB0000LF>
           defName = DEF_PACK + ".d" + ref;   
           
           // Success means a definition class exists for the name as given, so the row is a JD or,
           // otherwise, a physical file; only PF rows record themselves as their own physical
           // file.
           GenericDef def = (GenericDef)defCl.newInstance(defName);
           // get the path
           loadPath = defCl.getLoadedPath(defName);
           
           if(MetaData.isJD(ref)) { // file is JD (check suffix)
		type = "JD";
	   } else { // file is PF (check suffix)
     	      pf = ref;
              type = "PF";
	   }
          }
          catch(Throwable t1) // means ClassNotFoundException -> file not instantiated
          {
               // so it has to be a join of some type                    
               String pre = ref.substring(0, ref.length() - 2);
               // Retries with the last two characters dropped, so an eight-character name is
               // looked up by its first six; if that class loads, the name is a join or logical
               // file over that physical file.
               defName = DEF_PACK + ".d" + pre;
                try {

                    GenericDef def = (GenericDef)defCl.newInstance(defName);
                   // means we now have found the physical          
                   pf = pre;
                   loadPath = defCl.getLoadedPath(defName);
                   if(MetaData.isJoin(ref))
                   {   
                      type = "JOIN"; 
                   } else
                   {
                      type = "LF";
                   }
                }
                catch(Throwable t2) // means ClassNotFoundException -> file not instantiated
                {
                   // don't do anything this file is unknown
                }
          }

         // make sure that if no type is determined that the type is UNKNOWN
         if(type.equals("")) type = "UNKNOWN";

          // When both lookups failed the row ends up UNKNOWN with an empty physical file, which
          // getPFData skips; the load path column keeps its blank when nothing was loaded.
          m_RefFileType[row][1] = type;      
          m_RefFileType[row][2] = pf;      

         if(!loadPath.equals(""))
         {
            m_RefFileType[row][RefFileType_LOAD_PATH] = loadPath;
         }
      }
 }

   private void getPFData()
   {
      for(int row = 0; m_RefFileType[row][0] != null; row++)
      {
         // check if we should get metadata for the this row
         if(!m_RefFileType[row][1].equals("UNKNOWN") && !m_RefFileType[row][2].equals(""))
         {
            String table = m_RefFileType[row][2];
            try
            {
               // The definition is instantiated again for each row, so a physical file named on
               // several rows has its fields appended to the cache once per row.
               GenericDef def = (GenericDef)defCl.newInstance(DEF_PACK + ".d" + table);
               this.getPFData(def, table);
            }
            catch(Throwable t)
            {
              // A failure is logged and the loop moves on, keeping the cache rows already written.
              m_Logg.Eprintln(m_CurrentPgmName, "XMLRefFileInfo", "getFPData", "Couldn't get metadata for table " + table, t);
            }
         }
      }
   }

   private void getPFData(GenericDef def, String table)   
   {              
      // Format index 0 is passed on every call to def, so only the fields reported for that index
      // are cached.
      int LF = 0;
      for(int i = 0; i < def.getNrOfFields(LF); i++)
      {
        m_RefFileCacheMatrix[nrOfPFFields][0] = table;
        String fldi = def.getFieldName(i, LF);
        m_RefFileCacheMatrix[nrOfPFFields][1] = fldi;
         String fldt = getDBDataType(def.getFieldType(i,LF));
        m_RefFileCacheMatrix[nrOfPFFields][2] = fldt;
        // Length column: alpha fields get half the byte length, e.g. 20 bytes gives "10"; packed
        // fields keep the byte length as is.
        m_RefFileCacheMatrix[nrOfPFFields][3] = ((fldt.equals("A"))?def.getFieldByteLength(i,LF)/2:def.getFieldByteLength(i,LF))+"";
         int fldd = 0;
         int fldp = 0;
         // Digits and decimals are read only for packed fields; alpha rows get "0" and "0".
         if(fldt.equals("P"))
         {
            fldd = def.getFieldLength(i,LF) ;
            fldp = def.getFieldNrOfDecimals(i,LF);
         }
         m_RefFileCacheMatrix[nrOfPFFields][4] = fldd +"";
         m_RefFileCacheMatrix[nrOfPFFields][5] = fldp +"";
         m_RefFileCacheMatrix[nrOfPFFields][6] = null;
         m_RefFileCacheMatrix[nrOfPFFields][7] = null;
         m_RefFileCacheMatrix[nrOfPFFields][8] = def.getPrefix();
         m_RefFileCacheMatrix[nrOfPFFields][9] = "PF";
         nrOfPFFields++;
      }
      
   }

  /**
   * Type code 0 becomes "A"; any other value becomes "P".
   */
  private String getDBDataType(int type)
  {
         return ((type ==0)?"A":"P");
   }

}
