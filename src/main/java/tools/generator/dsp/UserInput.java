/*
 * Parses the command-line arguments into static fields that the rest of the generator reads
 * through the getters. handleArgs trims and upper-cases every argument in place, then walks the
 * options from left to right, so a later option overwrites an earlier one. The last two arguments
 * must be plain values, taken as the data source and the program names. Bad input prints the usage
 * text and ends the JVM with status 1. After parsing, the output directory is created so that
 * later steps can write into it.
 */
package tools.generator.dsp;

import java.io.File;
import java.util.StringTokenizer;

import tools.generator.common.IDSConfig;

/**
 *
 * The UserInput class contains all the parameters
 * from the user and the environment, and
 * provide the data for fetching the java class with the reflectton mechanism
 *
 */
public final class UserInput
{

	/**
	 * These static fields are shared state set by handleArgs. Until handleArgs runs, the getters
	 * return these defaults.
	 */
	public static String m_Cuno = "";
	public static String m_Syid = "";
	/**
	 * The version is "11" unless -v or -configpath replaces it.
	 */
	public static String m_Version = "11";
	public static String m_FileStatus = "";
	public static String m_PgmNames = "";
	public static String m_OutDir = "";
	public static String m_DataSource = ""; // Source information for accessing meta data
	public static String m_Password = "";
	public static String m_User = "";
	public static String m_IDSSchema = "";
	public static String m_Comment = "";
	/**
	 * This stays null unless -configpath is given, so getConfigPath can return null.
	 */
	public static String m_ConfigPath;

	public static String getUser()
	{
		return m_User;
	}

	public static String getPassword()
	{
		return m_Password;
	}

	public static String getCuno()
	{
		return m_Cuno;
	}

	public static String getVersion()
	{
		return m_Version;
	}

	public static String getFileStatus()
	{
		return m_FileStatus;
	}

	public static String getDataSource()
	{
		return m_DataSource;
	}

	public static String getOutDir()
	{
		return m_OutDir;
	}

	public static String getPgmNames()
	{
		return m_PgmNames;
	}

	public static String getSyid()
	{
		return m_Syid;
	}

	public static String getIDSchema()
	{
		// With no -d option, the schema falls back to the user. For example, "-u ABC" alone makes
		// this return "ABC".
		if (m_IDSSchema.equals(""))
			return m_User;
		else
			return m_IDSSchema;
	}

	public static String getComment()
	{
		return m_Comment;
	}

	public static String getConfigPath()
	{
		return m_ConfigPath;
	}

	/**
	 * The result is always true, because every failure path calls System.exit instead of
	 * returning. The caller's array is changed in place.
	 */
	public static boolean handleArgs(String[] arguments)
	{
		// Upper-casing first makes option names case-insensitive ("-o" matches 'O', "-configpath"
		// matches "CONFIGPATH"). It also means every value, the password included, is stored in
		// upper case.
		for (int i = 0; i < arguments.length; i++)
			arguments[i] = arguments[i].trim().toUpperCase();

		if (arguments.length > 0)
		{
			// get the options
			for (int i = 0; i < arguments.length; i++)
			{
				if (arguments[i].charAt(0) == '-')
				{
					if (arguments[i].substring(1).equals("CONFIGPATH"))
					{
						if (i + 1 < arguments.length && arguments[i + 1].length() > 0 && arguments[i + 1].charAt(0) != '-')
						{
							// Replacing quotes with spaces and trimming removes the quotes around
							// a value. For example, "'ABC'" becomes "ABC", while "A'B" becomes "A
							// B".
							m_ConfigPath = arguments[i + 1].substring(0, arguments[i + 1].length()).trim().toUpperCase();
							m_ConfigPath = m_ConfigPath.replace('\'', ' ').trim();
							// The first configuration entry fills in customer, system id, version
							// and file status. An option placed after -configpath can still
							// override these. For example, "-configpath X -v 12" ends with version
							// 12.
							IDSConfig idsc = IDSConfig.getFirstConfig(m_ConfigPath);
							if (idsc == null)
							{
								usage();
								System.exit(1);
							}
							m_Cuno = idsc.cuno;
							m_Syid = idsc.syid;
							m_Version = idsc.vers;
							m_FileStatus = idsc.fsts;
							// This skips the consumed value so the loop does not read it as the
							// next option.
							i++;
						}
						else
						{
							usage();
							System.exit(1);
						}

					}
					else if (arguments[i].length() == 2)
					{
						// Options that take a value (O, C, S, Z, V, F, U, P, D) need a following
						// argument. This check runs before the switch, so the cases below can
						// index arguments[i + 1]. I, T, X, L and M are flags and take no value.
						if (i + 1 >= arguments.length && "OCSZVFUPD".indexOf(arguments[i].charAt(1)) >= 0)
						{
							usage();
							System.exit(1);
						}
						switch (arguments[i].charAt(1))
						{

							case 'I' :
								// Flag options only switch these settings on; nothing here turns
								// them off.
								Const.IDS = true;
								break;
							case 'T' :
								Const.testMode = true;
								break;
							case 'X' :
								Const.dumpMeta = true;
								break;
							case 'L' :
								Const.logg = true;
								break;
							case 'M' :
								Const.matrixP = true;
								break;
							case 'O' :
								// A value that starts with '-' is taken as a missing value and
								// triggers usage.
								if (arguments[i + 1].length() > 0)
								{
									if (arguments[i + 1].charAt(0) != '-')
									{
										m_OutDir = arguments[i + 1].substring(0, arguments[i + 1].length()).trim().toUpperCase();
										m_OutDir = m_OutDir.replace('\'', ' ').trim();
										i++;
									}
									else
									{
										usage();
										System.exit(1);
									}
								}
								break;
							case 'C' :
								if (arguments[i + 1].length() > 0)
								{
									if (arguments[i + 1].charAt(0) != '-')
									{
										m_Cuno = arguments[i + 1].substring(0, arguments[i + 1].length()).trim().toUpperCase();
										m_Cuno = m_Cuno.replace('\'', ' ').trim();
										i++;
									}
									else
									{
										usage();
										System.exit(1);
									}
								}
								else
								{
									// For -c, -s and -d, an empty value is consumed and the stored
									// field keeps its previous content.
									i++;
								}
								break;
							case 'S' :
								if (arguments[i + 1].length() > 0)
								{
									if (arguments[i + 1] != null && arguments[i + 1].charAt(0) != '-')
									{
										m_Syid = arguments[i + 1].substring(0, arguments[i + 1].length()).trim().toUpperCase();
										m_Syid = m_Syid.replace('\'', ' ').trim();
										i++;
									}
									else
									{
										usage();
										System.exit(1);
									}
								}
								else
								{
									i++;
								}
								break;
							case 'Z' :
								if (arguments[i + 1].length() > 0)
								{
									if (arguments[i + 1].charAt(0) != '-')
									{
										m_Comment = arguments[i + 1].substring(0, arguments[i + 1].length()).trim().toUpperCase();
										m_Comment = m_Comment.replace('\'', ' ').trim();
										i++;
									}
									else
									{
										usage();
										System.exit(1);
									}
								}
								break;
							case 'V' :
								if (arguments[i + 1].length() > 0)
								{
									if (arguments[i + 1].charAt(0) != '-')
									{
										m_Version = arguments[i + 1].substring(0, arguments[i + 1].length()).trim().toUpperCase();
										m_Version = m_Version.replace('\'', ' ').trim();
										i++;
									}
									else
									{
										usage();
										System.exit(1);
									}

								}
								break;
							case 'F' :
								if (arguments[i + 1].length() > 0)
								{
									if (arguments[i + 1].charAt(0) != '-')
									{
										m_FileStatus = arguments[i + 1].substring(0, arguments[i + 1].length()).trim().toUpperCase();
										m_FileStatus = m_FileStatus.replace('\'', ' ').trim();
										i++;
									}
									else
									{
										usage();
										System.exit(1);
									}
								}
								break;
							case 'U' :
								if (arguments[i + 1].length() > 0)
								{
									if (arguments[i + 1].charAt(0) != '-')
									{
										m_User = arguments[i + 1].substring(0, arguments[i + 1].length()).trim().toUpperCase();
										m_User = m_User.replace('\'', ' ').trim();
										i++;
									}
									else
									{
										usage();
										System.exit(1);
									}
								}
								break;
							case 'P' :
								if (arguments[i + 1].length() > 0)
								{
									if (arguments[i + 1].charAt(0) != '-')
									{
										m_Password = arguments[i + 1].substring(0, arguments[i + 1].length()).trim().toUpperCase();
										m_Password = m_Password.replace('\'', ' ').trim();
										i++;
									}
									else
									{
										usage();
										System.exit(1);
									}
								}
								break;
							case 'D' :
								if (arguments[i + 1].length() > 0)
								{
									if (arguments[i + 1].charAt(0) != '-')
									{
										m_IDSSchema = arguments[i + 1].substring(0, arguments[i + 1].length()).trim().toUpperCase();
										m_IDSSchema = m_IDSSchema.replace('\'', ' ').trim();
										i++;
									}
									else
									{
										usage();
										System.exit(1);
									}
								}
								else
								{
									i++;
								}
								break;
							// Any unknown single-letter option ends the program with usage.
							default :
								usage();
								System.exit(1);
								break;
						}
					}
					else
					{
						// Options longer than one letter, other than -configpath, are rejected.
						usage();
						System.exit(1);
					}
				}
				else if (arguments[i].charAt(0) != '-' && i == arguments.length - 2 && arguments[arguments.length - 2].charAt(0) != '-' && arguments[arguments.length - 1].charAt(0) != '-')
				{
					// The positional pair is accepted only at the second-to-last index. For
					// example, in "-U ME SRC PGM" (length 4), i reaches 2, so SRC becomes the data
					// source and PGM the program names. Adding 2 ends the loop. A plain value
					// anywhere else falls to usage.
					m_DataSource = arguments[arguments.length - 2];
					m_PgmNames = arguments[arguments.length - 1];
					i += 2;
				}
				else
				{
					usage();
					System.exit(1);
				}
			}
		}
		else
		{
			// Calling with no arguments at all exits with usage.
			usage();
			System.exit(1);
		}

		// "$" is accepted in place of the wildcard "%"
		if (m_PgmNames.equals("$"))
			m_PgmNames = "%";
		
		// This runs after all options are read, so an empty -o value gets the "dsp" default.
		makeOutPutDir();
		return true;
	}
	/**
	 * With no output directory, this creates "dsp" in the working directory and stores that name.
	 * Otherwise it creates each missing level of the given path. A leading separator is kept so
	 * absolute paths stay absolute: "/A/B" creates "/A" and then "/A/B". Folder names are upper
	 * case because m_OutDir was upper-cased. The result of mkdir is not checked.
	 */
	private static void makeOutPutDir()
	{
	 if(m_OutDir.equals("")){
	 	File dspFile = new File("dsp");
	 	if(!dspFile.exists()) 
	 		dspFile.mkdir();
	 	m_OutDir="dsp";
	 }else{
	 	StringBuffer path = new StringBuffer();
	 	if(m_OutDir.startsWith(File.separator))
	 		path.append(File.separator);
	 	// Each separator-separated prefix is created in turn. For example, "A/B/C" creates "A",
	 	// then "A/B", then "A/B/C".
	 	StringTokenizer ts = new StringTokenizer(m_OutDir,File.separator);
	 	while(ts.hasMoreElements()){
	 		path.append(ts.nextToken());
	 		File folder = new File(path.toString());
	 		if(!folder.exists())
	 			folder.mkdir();
	 		path.append(File.separator);
	 	}	
	 }
	}
	/**
	 * The usage text goes to standard output. Every caller exits with status 1 right after
	 * printing it.
	 */
	private static void usage()
	{
		System.out.println("usage: [-options] ODBC-source/xml-path , programs to generate \n\n" + "where options include:\n" + "\t-o\tOutput directory\n" + "\t-c\tCustomer number\n" + "\t-s\tSystem id number\n" + "\t-v\tVersion\n" + "\t-f\tFile status\n" + "\t-u\tUser\n" + "\t-p\tPassword\n" + "\t-t\tTest mode\n" + "\t-i\tIDS mode\n" + "\t-d\tIDS schema\n" + "\t-m\tPrint metadata to screen\n" + "\t-x\tPrint metadata to file\n" + "\t-l\tLogg mode\n" + "\t-configpath\tSpecifies a list of SYID,CUNO,VERS,FSTS\n" + "\t\t\t(M04,,12,WORK;M04,,12,DELIVERY;...)");
	}
}
