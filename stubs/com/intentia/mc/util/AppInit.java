// Stand-in for the outside class AppInit, which can't be had: sets up the
// metadata loader before first use. Only the member that tools.generator.dsp.XMLMetaData calls;
// the stand-in loader needs no set-up.
package com.intentia.mc.util;

public class AppInit
{
	public static void initialize()
	{
	}
}
