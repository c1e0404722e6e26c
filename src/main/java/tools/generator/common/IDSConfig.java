/*
 * Reads a config path of entries separated by ';', each holding four comma-separated fields (syid,
 * cuno, vers, fsts), and uses it to find where a source lives in the TSLOCA table of a given
 * schema. Each parser first runs the path through ensureValidConfig so that empty fields survive
 * tokenizing. prepareConfigQuery builds one statement for all entries and binds their fields from
 * parameter 3 on. getConfigFromConfigPath then binds the component type and source name as
 * parameters 1 and 2, runs the query and wraps the first row in an IDSConfig, so one prepared
 * statement can serve many sources.
 */
package tools.generator.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
Helperclass for IDS configuration.
*/
public class IDSConfig
{
	/**
	 * The four fields of one config entry, in path order; they are matched against the columns
	 * TDSYID, TDCUNO, TDVERS and TDFSTS.
	 */
	public String syid;
	public String cuno;
	public String vers;
	public String fsts;

	/**
	 * Each value is trimmed, and an empty result becomes a single space, the same placeholder that
	 * ensureValidConfig writes for an empty field; a null argument throws NullPointerException.
	 */
	public IDSConfig(String syid, String cuno, String vers, String fsts)
	{
		this.syid = syid.trim();
		this.cuno = cuno.trim();
		this.vers = vers.trim();
		this.fsts = fsts.trim();
		if (this.syid.equals("")) 
			this.syid = " ";
		if (this.cuno.equals("")) 
			this.cuno = " ";
		if (this.vers.equals("")) 
			this.vers = " ";
		if (this.fsts.equals("")) 
			this.fsts = " ";
	}

	
	/**
	Return the first in the config, if there are more than one in configPath.
	*/
	public static IDSConfig getFirstConfig(String configPath)
	{
		String syid = null;
		String cuno = null; 
		String vers = null; 
		String fsts = null; 
		configPath = ensureValidConfig(configPath);
		// Only the text before the first ';' is parsed, so any later entries are ignored.
		int i = configPath.indexOf(";");
		String str;
		if (i != -1)
			str = configPath.substring(0, configPath.indexOf(";"));
		else
			str = configPath;
		
		StringTokenizer fields = new StringTokenizer(str,",");
		
		// An empty path, or one that starts with ';', returns null; an entry with fewer than four
		// fields makes nextElement throw NoSuchElementException.
		if (fields.hasMoreElements())
		{
			syid = (String)fields.nextElement();
			cuno = (String)fields.nextElement();
			vers = (String)fields.nextElement();
			fsts = (String)fields.nextElement();
		}
		else
		{
			return null;
		}
		return new IDSConfig(syid,cuno,vers,fsts);
	}
	
	
	/**
	Returns the different configs for the path that is given. 
  Index [n,0] is syid,
  Index [n,1] is cuno,
  Index [n,2] is vers and
  Index [n,3] is fsts
  in this list.
	*/
	public static String[][] getConfigStringMatrix(String configPath)
	{
		configPath = ensureValidConfig(configPath);
		StringTokenizer st = new StringTokenizer(configPath,";");
		// There is one row per ';'-separated entry, and a row whose entry yields no
		// comma-separated token keeps four nulls.
		String[][] configs = new String[st.countTokens()][4];
		int confCounter = 0;
		
		while (st.hasMoreElements())
		{
			StringTokenizer fields = new StringTokenizer((String)st.nextElement(),",");
			if (fields.hasMoreElements())
			{
				configs[confCounter][0] = (String)fields.nextElement();	
				configs[confCounter][1] = (String)fields.nextElement();	
				configs[confCounter][2] = (String)fields.nextElement();	
				configs[confCounter][3] = (String)fields.nextElement();
			}
			// The counter advances even for an entry with no fields, which keeps row n aligned
			// with entry n.
			confCounter++;
		}
		return configs;			
	}
	
	
	public static PreparedStatement prepareConfigQuery(Connection conn, String idsschema, String configPath)
	{
		PreparedStatement configStmt = null;
		
		String lib = idsschema.toUpperCase();

		configPath = ensureValidConfig(configPath);

		String query = "select TDSRCM , TDSYID, TDCUNO, TDVERS, TDFSTS from " + lib + "TSLOCA as TD\n";						
		query = query + "where TDCOTY = ? ";
		query = query + "and TDSRCM = ? ";
		query = query + "and (\n";
		
		StringTokenizer st = new StringTokenizer(configPath,";");
		String [] configs = new String[st.countTokens()];
		String [][] values = new String[configs.length][];
		Vector params = new Vector();
		int counter = 0;
		while (st.hasMoreElements())
		{
			StringTokenizer fields = new StringTokenizer((String)st.nextElement(),",");
			if (fields.hasMoreElements())
			{
				values[counter] = new String[4];
				values[counter][0] = (String)fields.nextElement();
				values[counter][1] = (String)fields.nextElement();
				values[counter][2] = (String)fields.nextElement();
				values[counter][3] = (String)fields.nextElement();
				configs[counter] = "TDSYID=?";
				configs[counter] = configs[counter] + " and TDCUNO=?";
				configs[counter] = configs[counter] + " and TDVERS=?";
				configs[counter] = configs[counter] + " and TDFSTS=?";
			}
			// The entries form a priority list: entry n matches only when the same component type
			// and source have no row for any earlier entry, which the not-in subselect checks. For
			// two entries E1 and E2, the fields are queued as E1, E2, E1, filling placeholders
			// 3-6, 7-10 and 11-14.
			if (counter == 0)
			{					
					query = query + configs[counter];
					params.addElement(values[counter]);
			}
			else
			{
					query = query + "\nor\n" + configs[counter];
					params.addElement(values[counter]);
					query = query + " and TDSRCM not in(select TDSRCM from " + lib + "TSLOCA where";
					query = query + " TD.TDCOTY = TDCOTY and TDSRCM = TD.TDSRCM and (";
					for (int i = 0; i < counter; i++)
					{
						if (i > 0)
							query = query + " or ";
						query = query + "(" + configs[i] + ")";
						params.addElement(values[i]);
					}
					query = query + ")";
					query = query + ")";
			}
			counter++;	
		}
		query = query + ")\n";

		try
		{
			configStmt = conn.prepareStatement(query);
			// Parameters 1 and 2 (TDCOTY and TDSRCM) are left for getConfigFromConfigPath, so
			// binding starts at 3 and walks params in the order the '?' marks were appended.
			int index = 3;
			for (int n = 0; n < params.size(); n++)
			{
				String[] v = (String[])params.elementAt(n);
				if (v == null)
					continue;
				configStmt.setString(index++, v[0]);
				configStmt.setString(index++, v[1]);
				// TDVERS is bound as an int, so vers must be numeric after trimming; otherwise the
				// error is printed and the statement comes back only partly bound.
				configStmt.setInt(index++, Integer.parseInt(v[2].trim()));
				configStmt.setString(index++, v[3]);
			}
		}
		catch (SQLException e)
		{ System.out.println("ERROR in prepareConfigQuery().\n---------------" + query + "-------------\n" + e); }
		catch (NumberFormatException e)
		{ System.out.println("ERROR in prepareConfigQuery().\n---------------" + query + "-------------\n" + e); }
		return configStmt;
	}
	
	public static IDSConfig getConfigFromConfigPath(PreparedStatement configStmt, 
					String sourceName, String componentType)
	{
		ResultSet result      = null;
		String cuno      = null;
		String syid      = null;
		String vers      = null;
		String fsts      = null;

		try
		{
		  configStmt.setString(1, componentType);
		  configStmt.setString(2, sourceName);
		  result = configStmt.executeQuery();
		  
		  // Only the first row is used, and vers is read as an int and turned back into text; null
		  // is returned when no row matches or a SQL error occurs.
		  if (result.next())
		  {
			  syid = result.getString(2);
			  cuno = result.getString(3);
			  vers = "" + result.getInt(4);
			  fsts = result.getString(5);
			}
			else
			{
				return null;
			}
			result.close();
		}
		catch (SQLException e)
		{ System.out.println("ERROR in getConfigFromConfigPath.\n" + e); return null; }
		return new IDSConfig(syid, cuno, vers, fsts);
		
	}
	/**
	Note that ',,' is used as a delimitor and single as has space ' '.
	This method is used to make sure that there never are any single, that can
	cause trouble when converting from String to array.
	*/
	public static String ensureValidConfig(String configPath)
	{
		// Copies the text before each ",,", writes ", " and rescans from its second comma, left to right;
		// e.g. "A,,3" gives "A, ,3" and "A,,,3" gives "A, , ,3".
		String newCP = "";
		int index = 0;
		while (index >= 0)
		{
			int tempIndex = configPath.indexOf(",,", index);
			if (tempIndex < 0) 
			{
				String cp = configPath.substring(index);
				newCP = newCP +  cp;
				break;
			}
			else
			{
				String cp = configPath.substring(index, tempIndex);
				newCP = newCP +  cp + ", ";
			}
			index = tempIndex + 1;
		}
		return newCP;
	}
}
