// Stand-in for the outside interface ICaption, which can't be had: a caption of a view panel.
// Only the members that tools.generator.dsp.XMLMetaData calls.
package com.intentia.mc.metadata.view;

public interface ICaption
{
	String getName();
}
