/*
 * Pairs a name with a parameter map, keeping the same map reference that was passed in.
 */
package com.talritia.teenpatti.data;

import java.util.Map;

public final class ResultData {
	public ResultData(final String name, final Map<String, Object> params) {
		this.name = name;
		this.params = params;
	}
	
	public final Map<String, Object> getParams() { return params; }

	Map<String, Object> params;
	public String name;
	
}
