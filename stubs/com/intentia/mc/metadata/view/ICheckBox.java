// Stand-in for the outside interface ICheckBox, which can't be had: an element of a view panel.
// Only the members that tools.generator.dsp.XMLMetaData calls.
package com.intentia.mc.metadata.view;

public interface ICheckBox
{
	String getName();

	boolean isReadOnly();
}
