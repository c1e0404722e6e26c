// Stand-in for the outside interface IConstraints, which can't be had: the constraints of a list column.
// Only the members that tools.generator.dsp.XMLMetaData calls.
package com.intentia.mc.metadata.view;

public interface IConstraints
{
	/** 0 for alphanumeric, else numeric. */
	int getType();
}
