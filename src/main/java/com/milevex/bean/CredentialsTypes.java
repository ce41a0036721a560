/*
 * Holds a list of credential types and hands it out sorted by each entry's sort value, ascending.
 */
package com.milevex.bean;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CredentialsTypes implements Serializable{


	private static final long serialVersionUID = 1L;
	private List<CredentialsType> List;

	public List<CredentialsType> getList() {
		// Sorts the stored list in place on every call; Collections.sort is stable, so entries
		// with equal sort values keep their order.
		Collections.sort(List,new ZjTypeComparator());
		return List;
	}

	public void setList(List<CredentialsType> list) {
		List = list;
	}
	class ZjTypeComparator implements Comparator<Object>{

		@Override
		public int compare(Object lhs, Object rhs) {
			int sortLhs = ((CredentialsType)lhs).getSort();
			int sortRhs = ((CredentialsType)rhs).getSort();
            return sortLhs<sortRhs?-1:(sortLhs==sortRhs?0:1);
		}
		
	}
}
