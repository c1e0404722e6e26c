// Stand-in for the outside interface IField, which can't be had: a field of a panel in a program's view definition.
// Only the members that tools.generator.dsp.XMLMetaData calls.
package com.intentia.mc.metadata.field;

public interface IField
{
	String getName();

	/** 0 for alphanumeric, else numeric. */
	int getType();

	int getLength();

	int getNumberOfDigits();

	int getNumberOfDecimals();

	String getRefFile();

	String getRefField();
}
