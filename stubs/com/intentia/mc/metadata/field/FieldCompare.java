// Stand-in for the outside class FieldCompare, which can't be
// had: orders the fields (IField) of a panel. Only the members that tools.generator.dsp.XMLMetaData
// calls.
package com.intentia.mc.metadata.field;

import java.util.Comparator;

public class FieldCompare implements Comparator
{
	private int order;

	/** Order 0 is output order, the order in which the loader lists the fields; it keeps them. */
	public FieldCompare(int order)
	{
		this.order = order;
	}

	public int compare(Object o1, Object o2)
	{
		if (order == 0)
			return 0;
		return ((IField) o1).getName().compareTo(((IField) o2).getName());
	}
}
