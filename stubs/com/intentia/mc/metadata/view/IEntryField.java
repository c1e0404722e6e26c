// Stand-in for the outside interface IEntryField, which can't be had: an element of a view panel.
// Only the members that tools.generator.dsp.XMLMetaData calls.
package com.intentia.mc.metadata.view;

public interface IEntryField
{
	String getName();

	boolean isReadOnly();
}
