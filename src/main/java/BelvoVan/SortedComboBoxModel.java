/*
 * Combo box model that keeps its items in ascending order. Every insertion goes through
 * insertElementAt, whatever index is passed, and places the item before the first element that
 * compares greater.
 */
package BelvoVan;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

public class SortedComboBoxModel extends DefaultComboBoxModel {

	private static final long serialVersionUID = 1L;

private String getJavaPackagePath(){
	return "BelvoVan";
}
  
private String getJavaFileName(){
	return "SortedComboboxModel.java";
}
	public SortedComboBoxModel() {
		super();
	}

	public SortedComboBoxModel(Object items[]) {

		Arrays.sort(items);
		for (Object item : items) {
			insertElementAt(item, 0);
		}
		if (items.length > 0) {
			// After sorting, items[0] is the smallest item and becomes the initial selection. The
			// caller's array is sorted in place.
			setSelectedItem(items[0]);
		}
		
	}

	public SortedComboBoxModel(Vector v) {

		Collections.sort(v);
		int size = v.size();
		for (int i = 0; i < size; i++) {
			insertElementAt(v.elementAt(i), 0);
		}
		if (size > 0) {
			setSelectedItem(v.elementAt(0));
		}
	}

	/**
	 * Add new element at its sorted position.
	 * 
	 * @param element
	 */
	public void addElement(Object element) {
		insertElementAt(element, 0);
	}

	@SuppressWarnings("unchecked")
	public void insertElementAt(Object element, int index) {
		int size = getSize();
		// Determine where to insert element to keep model in sorted order
		for (index = 0; index < size; index++) {
			Object o = getElementAt(index);
			if (o instanceof Comparable) {
				// Example: for model [a, c] and new item b, a is not greater but c is, so b goes
				// to index 1. Equal items are not greater, so a new item lands after them.
				if (((Comparable<Object>) o).compareTo(element) > 0) {
					break;
				}
			}

		}
		super.insertElementAt(element, index);
	}
}
