package tools.generator.dsp;

import com.intentia.mc.metadata.field.FieldCompare;
import com.intentia.mc.metadata.field.IField;
import com.intentia.mc.metadata.panel.IArray;
import com.intentia.mc.metadata.panel.IPanel;
import com.intentia.mc.metadata.program.IProgram;
import com.intentia.mc.metadata.programloader.IProgramLoader;
import com.intentia.mc.metadata.programloader.ProgramLoaderFactory;
import com.intentia.mc.metadata.view.ICaption;
import com.intentia.mc.metadata.view.ICheckBox;
import com.intentia.mc.metadata.view.IComboBox;
import com.intentia.mc.metadata.view.IConstraints;
import com.intentia.mc.metadata.view.IEntryField;
import com.intentia.mc.metadata.view.IList;
import com.intentia.mc.metadata.view.IListColumn;
import com.intentia.mc.metadata.view.IListView;
import com.intentia.mc.metadata.view.IViewPanel;
import com.intentia.mc.util.AppInit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import mvx.dsp.common.GenericDSP;

import tools.generator.common.Logg;

/**
 * MetaData class for XML system
 */
public class XMLMetaData extends MetaData
{
	String xmlLoadPath;
	IProgram program = null;
	private static final String DSP_PACK = "mvx.dsp.obj";
	ClassLoader dspCl;
	GenericDSP dsp = null;
	

	/**
	 *
	 * Constructor
	 */
	public XMLMetaData(DSPLogg logg,Logg eventLogg)
	{
		super(logg,eventLogg);
		// Reference-file requests gathered while building the matrices are collected here.
		// loadMeta executes them afterwards.
		m_RefInfo = new XMLRefFileInfo(logg,eventLogg);
		xmlLoadPath = UserInput.getDataSource(); // XML file path/FilePath
		// Runs before initMeta uses the program loader.
		AppInit.initialize();
		dspCl = ClassLoader.getSystemClassLoader();
 
	}

	/**
	 *
	 * Creates matrix for data in DSP file (DSPF)
	 * @return boolean true on success false otherwise
	 */
	@Override
	protected boolean buildDSPDataMatrix()
	{
		// Rows beyond the last field stay null, so readers must stop at the first null row.
		String[][] m = new String[2000][24]; //TODO Use better dimensions
		String[] panelNames = program.getPanelNames();
		// Panels are sorted so that rows are grouped by panel name.
		Arrays.sort(panelNames);
		int row = 0;
		FieldCompare fc = new FieldCompare(0);
		HashMap oldMessIds = getOldMessIds();
		for (int i = 0; i < panelNames.length; i++)
		{
			String panelName = panelNames[i];
			if (!isMEProtocol(panelName))
			{
				IPanel panel = program.get(panelName);
				IViewPanel viewPanel = program.getViewPanel(panelName);				
				viewPanel.getEntryFields();
				// Retrieve fields and sort them in output order
				Object[] fields = panel.getFieldArray();
				Arrays.sort(fields, fc);
				
				HashMap types = getFieldTypes(viewPanel);
				
				// Positions are 1-based and cumulative. Field lengths 10 and 5 give positions 1
				// and 11, and the next field starts at 16.
				int pos = 1;
				for (int j = 0; j < fields.length; j++)
				{
					IField field = (IField) fields[j];
					m[row][0] = panelName;
					
					// Change PXFKEY value into the old name for PXFKEY ("WW.PXFKEY")
					String fldi = field.getName().equals("PXFKEY") ? "WW.PXFKEY" : field.getName();					
					m[row][1] = fldi;
					m[row][2] = getDSPDataType(field.getType());
					m[row][3] = field.getLength() + "";
					m[row][4] = (field.getType() == 0) ? "0" : field.getNumberOfDigits() + "";
					m[row][5] = (field.getType() == 0) ? "0" : field.getNumberOfDecimals() + "";
					m[row][6] = pos + "";
					
					String type = (String) types.get(fldi);
					// A field not found in any view element of the panel is marked "H".
					m[row][7] = type == null ? "H" : type;
					
					// Save any possible reference field information					
					String refFile = field.getRefFile();
					String refField = field.getRefField();
					// Reference data is kept only when the field references itself, after the
					// PXFKEY rename, and the file is not excluded by isMVXFRF. Otherwise both
					// columns are blank.
					if (refFile != null && !refFile.trim().equals("") && refField.equals(fldi) &&  !isMVXFRF(refFile)){
						m_RefInfo.addRequest(refFile);					
					}else{
						refFile = "";
						refField = "";
					}
					m[row][8] = refFile;
					m[row][9] = refField;
					// Null when the display interface has no message id for the field.
					m[row][10] = (String) oldMessIds.get(fldi);

					// Save information for fields in ARRAYS
					String arrayName = "";
					String arrayIndex = "";
					IArray[] arrays = panel.getArrays();
					if (arrays != null)
					{
						for (int k = 0; k < arrays.length; k++)
						{
							String[] arrayFields = arrays[k].getArrayFields();
							for (int l = 0; l < arrayFields.length; l++)
							{
								// Indexes are 0-based. If a field is listed in several arrays, the
								// last match wins.
								if (arrayFields[l].equals(field.getName()))
								{
									arrayName = arrays[k].getName();
									arrayIndex = l + "";
								}
							}
						}
					}
					m[row][11] = arrayName;
					m[row][12] = arrayIndex;
					
					m[row][13] = ("" + getJavaType(m[row][2],m[row][3],m[row][4],
							m[row][5],m[row][1])).trim();	
					
					pos += field.getLength();
					row++;
				}
			}
		}
		m_DSPDataMatrix = m;
		return true;
	}

	/**
	 *
	 * Create matrix for data in DSV file	(the view definition SMAR, MEA)
	 * @return bolean true on success
	 */
	@Override
	protected boolean buildDSVariMatrix()
	{
		// Columns 12 and 15 to 25 are left null.
		String[][] m = new String[2000][27]; // TODO use better dim
		int row = 0; // Holds the current row in matrix
		
		ArrayList controlFormats = getControlFormats();
		for (int i = 0; i < controlFormats.size(); i++)
		{
			String cf = (String) controlFormats.get(i);
			IViewPanel vp = program.getViewPanel(cf);
			
			IList list = vp.getList();
			
			if (list != null)
			{
				
				String sf = list.getSubfile();
				
				IListView[] listViews = list.getListViews();
				for (int j = 0; j < listViews.length; j++)
				{
					IListView listView = listViews[j];
					
					int rowTypeCount = listView.getRowTypeCount();
					// With 3 row types the values are 1, 2 and 3. A single row type with no row
					// type field stays 0.
					int gult = 0; // stays zero for lists without a row type field
					for (int k = 0; k < rowTypeCount; k++)
					{
						IListColumn[] columns = listView.getListColumns(k);
						
						if (rowTypeCount > 1 || list.getRowTypeField() != null)
							gult++;
						for (int l = 0; l < columns.length; l++)
						{
							IListColumn column = columns[l];
							if (column.getName() != null)
							{
								m[row][0] = sf;
								m[row][1] = column.getSplitField();
								m[row][2] = column.getName();
								IConstraints cons = column.getConstraints();
								
								String fldt = "A";
								if (cons != null)
								{
									fldt = getDSPDataType(cons.getType());
								}
								m[row][3] = fldt;								
								
								int length = 0;
								// A split column uses its split size; an unsplit column uses its
								// full width.
								if(!column.getName().equals(column.getSplitField()))
									length = column.getSplitSize();
								else
									length = column.getWidth();
								
								m[row][4] = length + "";
								m[row][5] = column.getSplitPos() + "";
								
								String ind = convertToOldIndExp(listView.getVisibleCondition()).trim();
								m[row][6] = ind;
								m[row][7] = gult + "";
								
								IEntryField ef = column.getEntryField();
								String brft = "";
								String bfld = "";
								if (ef != null)
								{
									brft = cf;
									bfld = ef.getName();
								}
								m[row][8] = brft;
								m[row][9] = bfld;
																	
								String refFile = "";
								String refField = "";									
								if (column.getRefFile() != null){
									refFile = column.getRefFile().trim();
									refField = column.getRefField().trim();
									if (!refFile.equals("")){
										m_RefInfo.addRequest(refFile);										
									}
								}								
								m[row][10] = refFile;
								m[row][11] = refField;	
								m[row][13]="";//JavaType
								m[row][14]="";//Map method
							    // An empty indicator gets 1000 so that it sorts apart from any
							    // real expression length.
							    m[row][26]=(ind.length()==0?1000:ind.length())+"";// Current indicator length
								row++;
							}
						}
					}
				}
			}
		}		
		// Sort list
		sortMatrix(m, new int[]
		{ 26, 6, 7, 1, 5 }, new boolean[]
		{ true, false, true, false, true }, new boolean[]
		{ true, false, false, false, false });
		m_DSVariMatrix = m;
		return true;
	}

	/**
	 *
	 * Creates matrix for data in DSF file (RecFormats)
	 * @return boolean true on success
	 */
	@Override
	protected boolean buildRecFormatsMatrix()
	{
		// Column 0 holds the format name, column 1 the row type field, and column 2 the subfile of
		// a control format.
		String[][] m = new String[2000][3]; // TODO use better dim
		String[] panelNames = program.getPanelNames();

		int row = 0;
		for (int i = 0; i < panelNames.length; i++)
		{
			String panelName = panelNames[i];
			IPanel panel = program.get(panelName);
			
			// Panels of type 1 and formats ending in "T0" get no record-format row.
			if (isMEProtocol(panelName) || panelName.endsWith("T0") || panel.getType() == 1)
			{	
				continue;
				// Ignore ME  protocol and JOB_DATA fields NOTE! Also T0 formats!
			}	

			if (panel.getType() == 0)
			{
				// Control format:
				IViewPanel vp = program.getViewPanel(panelName);
				
				IList list = vp.getList();
				
				if (list != null)
				{
					//ListFormat:
					String subFile = list.getSubfile();
					
					m[row][0] = panelName;					
					m[row][2] = subFile;
					// A control format with a list adds two rows: itself, then its subfile. The
					// row++ below advances past the second one.
					row++;
					m[row][0] = subFile;
					
					String gultField = list.getRowTypeField();
					if (gultField != null)
					{
						m[row][1] = gultField;
						// The row type field is also recorded on the instance for later use.
						GULT = gultField;
						foundGULT = true;
					}					
				}
			}
			else
			{
				//Regular record format, doesn't exist ListFormat.
				m[row][0] = panelName;
			}	
			row++;
		}

		// Sort array in format name order
		sortMatrix(m, new int[]
		{ 0 }, new boolean[]
		{ false }, new boolean[]
		{ false });
		
		m_RecFormatsMatrix = m;
		
		return true;
	}

	
	/**
	 *
	 * @param format
	 * @return True if it is ME protocoll panel
	 */
	private boolean isMEProtocol(String format){
		// These panels appear in neither the data matrix nor the record formats matrix.
		if(format.equals("MEAFOT") || format.equals("MEAFMT") || format.equals("MEACON") || format.equals("ICFCTL") || format.equals("ICFCMD")){
			return true;
		}
		return false;
	}
	
	/**
	 *
	 * @param exp from XML conditional expression
	 * @return Old style DSP indicator expression 
	 */
	private String convertToOldIndExp(String exp){
		if(exp != null){
		exp = replace("IN","",exp);
		exp = replace("&!","N",exp);
		// "!" becomes "N" and "&" becomes a space. A null expression yields "".
		exp = exp.replace('!','N');
		exp = exp.replace('&',' ');
						
		}else{
			exp = ""; // Reset expression
		}
		return exp;
	}
	
	/**
	 *
	 * @param type meta data field type
	 * @return "A" for type 0, "S" otherwise
	 */
	private String getDSPDataType(int type){
		// Type 0 is alphanumeric; every other type maps to "S", and digits and decimals are then
		// filled in.
		return (type == 0) ? "A" : "S";
	}

	/**
	 *
	 * MAin method for loading meta data using XML
	 * @param choosenPrograms object with all program names to generate
	 * @return boolean true on success false oterwise
	 */
	@Override
	public boolean loadMeta(Programs choosenPrograms)
	{
		boolean ok = true;
		m_CurrentPgmName = choosenPrograms.getCurrPgmName();
		
		boolean meta = initMeta();		
		if (meta)
		{
			// Reference files initialization
			m_RefInfo.reset(m_CurrentPgmName);
			
			// Start building of data matrixes
			buildDSPDataMatrix();
			buildDSVariMatrix();
			buildRecFormatsMatrix();			
			// Runs after all three builds, so requests from both the data and vari matrices are
			// served in one pass before their results are inserted.
			m_RefInfo.executeRequests();			
			insRefFileInfoInDSPData();
			// Only this step's result is returned; the build methods always return true.
			ok = insRefFileInfoInDSVari();		
		}
		else
			ok = false;
		
		return ok;
	}

	/**
	 * 
	 * @return ArrayList containing the panel names of all control formats
	 */
	private ArrayList getControlFormats()
	{
	    ArrayList cfs = new ArrayList();
		String[] panelNames = program.getPanelNames();
		for (int i = 0; i < panelNames.length; i++)
		{
			IPanel p = program.get(panelNames[i]);
			if (p.getType() == 0)
				cfs.add(panelNames[i]);
		}
		return cfs;
	}

	/**
	 * 
	 * @return Method for extracting what kind of processing the viewPanel
	 * has (input, heading, etc) using meta data definitions.
	 */
	private HashMap getFieldTypes(IViewPanel viewPanel)
	{
		// Read-only elements and captions get "O", editable ones "B". A name met again later
		// overwrites the earlier type.
		String name, type;
		HashMap types = new HashMap();

		// Fields
		IEntryField[] entryFields = viewPanel.getEntryFields();
		if (entryFields != null)
		{
			for (int i = 0; i < entryFields.length; i++)
			{
				IEntryField ef = entryFields[i];
				name = ef.getName();
				type = "B";
				if (ef.isReadOnly())
					type = "O";

				if (name != null)
					types.put(name, type);
			}
		}

		// Captions
		ICaption[] captionFields = viewPanel.getCaptions();
		if (captionFields != null)
		{
			for (int i = 0; i < captionFields.length; i++)
			{
				name = captionFields[i].getName();
				if (name != null)
					types.put(name, "O");
			}
		}

		// Checkboxes
		ICheckBox[] checkBoxes = viewPanel.getCheckBoxes();
		if (checkBoxes != null)
		{
			for (int i = 0; i < checkBoxes.length; i++)
			{
				ICheckBox cb = checkBoxes[i];
				name = checkBoxes[i].getName();
				if (name != null)
				{
					type = "B";
					if (cb.isReadOnly())
						type = "O";
					types.put(name, type);
				}
			}
		}

		// COmboboxes
		IComboBox[] comboBoxes = viewPanel.getComboBoxes();
		if (comboBoxes != null)
		{
			for (int i = 0; i < comboBoxes.length; i++)
			{
				IComboBox cb = comboBoxes[i];
				name = cb.getName();
				if (name != null)
				{
					type = "B";
					if (cb.isReadOnly())
						type = "O";
					types.put(name, type);
				}
			}
		}

		// List / subfile
		IList list = viewPanel.getList();
		if (list != null)
		{

			// List View selector
			IComboBox lvs = list.getViewSelector();
			if (lvs != null)
				types.put(lvs.getName(), "B");

			// List view editor
			IEntryField lves = list.getViewEditSelector();
			if (lves != null)
				types.put(lves.getName(), "B");

			// ListViews
			IListView[] listViews = list.getListViews();
			if (listViews != null)
			{
				for (int i = 0; i < listViews.length; i++)
				{
					IListView lv = listViews[i];
					IListColumn[] listColumns = lv.getListColumns();
					if (listColumns != null)
					{
						for (int j = 0; j < listColumns.length; j++)
						{
							IListColumn lc = listColumns[j];
							IEntryField ef = lc.getEntryField();
							if (ef != null)
							{
								name = ef.getName();
								type = "B";
								if (ef.isReadOnly())
									type = "O";
								types.put(name, type);
							}
						}
					}
				}
			}
		}

		return types;
	}

	/**
	 *
	 * @return HashMap which holds the old "style" message id.
	 */
	private HashMap getOldMessIds()
	{
		HashMap oldMessIds = new HashMap();

		// Read the old message ids of the fields from the display interface
		int nrOfFields = dsp.getNumberOfFields();
		for (int i = 0; i < nrOfFields; i++)
		{
			String field = dsp.getFieldName(i);
			String msgId;
            // Stop collecting when a message id cannot be read
			try{
		    msgId = dsp.getMessageId(i);
			}catch(NullPointerException n){
				return oldMessIds;
			}
			if (msgId != null)
				oldMessIds.put(field, msgId);
		}
		return oldMessIds;
	}

	/**
	 *
	 * @return True on succsess
	 */
	private boolean initMeta()
	{
			IProgramLoader loader = ProgramLoaderFactory.create();
		    program = loader.loadProgram(xmlLoadPath,m_CurrentPgmName);
	    // The loader is released before the result is checked, on success and on failure alike.
	    ProgramLoaderFactory.destroy(loader);
		if(program == null){
			m_Logg.Eprintln(m_CurrentPgmName,"XMLMetaData","initMeta","Failed to load xml for program ");
			return false;
		}
	
		try{
		// The display interface class is named DSP_PACK plus the program name plus "DSP"; for
		// program ABC that is mvx.dsp.obj.ABCDSP. Any failure to load or instantiate it makes
		// initMeta return false.
		dsp = (GenericDSP) dspCl.loadClass(DSP_PACK+"."+m_CurrentPgmName+"DSP").newInstance();
		}catch(Throwable t){
			m_Logg.Eprintln(m_CurrentPgmName,"XMLMetaData","initMeta","Failed to load display interface",t);
			return false;
		}
		return true;
	}

	
	/**
	 *
	 * Method for testing XMLMetaData mechanism only use for development reasons
	 * @param programName
	 * @return always true
	 */
	public boolean testMeta(String programName)
	{
		
		m_CurrentPgmName =programName;
		// The result is not checked here, unlike in loadMeta. Unlike loadMeta, this also builds
		// the meta matrix.
		initMeta();
		
		m_RefInfo.reset(m_CurrentPgmName);
	

		buildDSPDataMatrix();
		buildDSVariMatrix();
		buildRecFormatsMatrix();
		
		m_RefInfo.executeRequests();
					
		insRefFileInfoInDSPData();
		insRefFileInfoInDSVari();
		makeMetaMatrix();
		
		return true;
	}
	
	
	/**
	 *
	 * @param args args[0] is the program name to test
	 */
	public static void main(String[] args) {
		String xmlLoadPath = "\\\\fileserver.example\\mne_data\\ViewDefinitions\\viewDef_1242S"; // XML file path/FilePath
		String defClassPath = "M:\\\\SW\\m04_blank_12\\work\\bindbg;M:\\\\SW\\m04_blank_12\\release0\\bindbg;M:\\\\SW\\m04_blank_12\\delivery\\bindbg";
		UserInput.m_OutDir="c://devuser//proj//moske//dsp//";
		// Expects the program name as the first argument.
		String program = args[0];
		DSPLogg logg = new DSPLogg();
		Const.dumpMeta = true;
		Logg eventLogg = new Logg("Version: 1.22");
		eventLogg.newLogg();
		XMLMetaData metaData = new XMLMetaData(logg,eventLogg);
		
		metaData.testMeta(program);		
	}

	public static final String version = "$Revision: /main/DEV_12/SP_12.4.6/6 $";

}
