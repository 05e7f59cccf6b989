/* Replacement for the translator's runtime (random module): a seeded generator. */
package com.RenveRex.TroubleVents;

class bb_random{
	static java.util.Random g_Gen=new java.util.Random(1234);
	static float g_Rnd2(float t_lo,float t_hi){
		return t_lo+g_Gen.nextFloat()*(t_hi-t_lo);
	}
}
