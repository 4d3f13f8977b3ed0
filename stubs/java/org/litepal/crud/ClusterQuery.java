/*
 * Stand-in for LitePal, which no registry serves: the query that DataSupport.where/order start.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

	String[] conditions;
	String orderBy;

	ClusterQuery() {
	}

	/** conditions[0] is the where clause with ? marks, the rest its values. */
	public ClusterQuery where(String... conditions) {
		this.conditions = conditions;
		return this;
	}

	public ClusterQuery order(String column) {
		this.orderBy = column;
		return this;
	}

	public <T> List<T> find(Class<T> modelClass) {
		return DataSupport.query(modelClass, conditions, orderBy, null);
	}
}
