package mvx.dsp.obj;

import mvx.dsp.common.GenericDSP;

/**
 * The display class DSPGen wrote earlier for TST100 (control format C1 with subfile S1), reduced
 * to the field names and message ids, with no field metadata, record layouts or pool.
 */
public class TST100DSP extends GenericDSP
{
private final static String[] formats={"TSA100C1","TSA100S1"};
private final static int[][] lengthOfFormats={};
static final String[] fieldNames={ 
	"WSITNO","ITITDS","ITPRIC","WSTX01","WSTX02","S1DATA"};

static final String[] fieldMessageIds={
	"TS001",null,"TS003",null,null,null};

static final String[] mdbNames={"TSTITM"};
static final String[] arrayNames={"WSTX"};

static final long[] fieldMetadata={};

static final long [][] recFormats={};

	public TST100DSP()
	{
		super(formats,new String[]{"S1"},new String[]{"C1"},null,fieldNames,mdbNames,fieldMetadata,recFormats,lengthOfFormats,fieldMessageIds,arrayNames);
	}
}
