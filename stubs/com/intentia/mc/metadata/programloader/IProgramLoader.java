// Stand-in for the outside interface IProgramLoader, which can't be had: reads a program's view definition.
// Only the members that tools.generator.dsp.XMLMetaData calls.
package com.intentia.mc.metadata.programloader;

import com.intentia.mc.metadata.program.IProgram;

public interface IProgramLoader
{
	/** The program pgm from the view definitions under path, or null when it isn't there. */
	IProgram loadProgram(String path, String pgm);
}
