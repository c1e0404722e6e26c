// Stand-in for the outside interface IPanel, which can't be had: a panel (record format) of a program.
// Only the members that tools.generator.dsp.XMLMetaData calls.
package com.intentia.mc.metadata.panel;

public interface IPanel
{
	/** The fields (IField) of the panel. */
	Object[] getFieldArray();

	IArray[] getArrays();

	/** 0 for a control format, 1 for a panel without a record format of its own (a subfile, job data), else a regular format. */
	int getType();
}
