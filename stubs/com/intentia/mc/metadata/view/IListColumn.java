// Stand-in for the outside interface IListColumn, which can't be had: a column of a list view.
// Only the members that tools.generator.dsp.XMLMetaData calls.
package com.intentia.mc.metadata.view;

public interface IListColumn
{
	String getName();

	String getSplitField();

	int getSplitSize();

	int getSplitPos();

	int getWidth();

	IConstraints getConstraints();

	IEntryField getEntryField();

	String getRefFile();

	String getRefField();
}
