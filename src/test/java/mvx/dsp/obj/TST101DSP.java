package mvx.dsp.obj;

import mvx.dsp.common.GenericDSP;

/** The display class DSPGen wrote earlier for TST101 (one format A1), reduced as TST100DSP. */
public class TST101DSP extends GenericDSP
{
private final static String[] formats={"TSA101A1"};
static final String[] fieldNames={ 
	"WWNAME"};

static final String[] fieldMessageIds={
	"TS101"};

	public TST101DSP()
	{
		super(formats,null,null,null,fieldNames,null,new long[]{},new long[][]{},new int[][]{},fieldMessageIds,null);
	}
}
