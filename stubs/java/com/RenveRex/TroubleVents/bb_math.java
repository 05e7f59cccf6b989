/* Replacement for the translator's runtime (math module). */
package com.RenveRex.TroubleVents;

class bb_math{
	static float g_Abs2(float t_x){
		return Math.abs(t_x);
	}
}
