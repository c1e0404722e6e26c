// Stand-in for the outside interface IArray, which can't be had: an array of fields of a panel.
// Only the members that tools.generator.dsp.XMLMetaData calls.
package com.intentia.mc.metadata.panel;

public interface IArray
{
	String getName();

	/** The names of the element fields, by element index. */
	String[] getArrayFields();
}
