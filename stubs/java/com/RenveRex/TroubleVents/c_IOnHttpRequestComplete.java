/* Replacement for the translator's runtime (http module): the listener of a finished request. */
package com.RenveRex.TroubleVents;

interface c_IOnHttpRequestComplete{
	void p_OnHttpRequestComplete(c_HttpRequest t_req);
}
