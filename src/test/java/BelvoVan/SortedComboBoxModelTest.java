/*
 * Reads each model back through getSize and getElementAt and checks natural-order sorting of
 * strings and integers, selection of the first element, empty input, and later insertion with
 * addElement.
 */
package BelvoVan;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class SortedComboBoxModelTest {

	/**
	 * Copies the model in index order, so list equality checks both contents and order.
	 */
	private static List<Object> items(SortedComboBoxModel model) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < model.getSize(); i++) {
			items.add(model.getElementAt(i));
		}
		return items;
	}

	@Test
	public void arrayAndVectorAreSortedWithTheFirstSelected() {
		SortedComboBoxModel fromArray = new SortedComboBoxModel(new Object[] { "pear", "apple", "fig" });
		assertEquals(List.of("apple", "fig", "pear"), items(fromArray));
		assertEquals("apple", fromArray.getSelectedItem());

		// Integers sort numerically, and the selected item is the smallest, 1.
		SortedComboBoxModel fromVector = new SortedComboBoxModel(new Vector<Object>(List.of(3, 1, 2)));
		assertEquals(List.of(1, 2, 3), items(fromVector));
		assertEquals(1, fromVector.getSelectedItem());
	}

	@Test
	public void anEmptyArrayOrVectorGivesAnEmptyModel() {
		assertEquals(0, new SortedComboBoxModel(new Object[0]).getSize());
		// Empty input gives size zero and no error.
		assertEquals(0, new SortedComboBoxModel(new Vector<Object>()).getSize());
	}

	@Test
	public void addElementGoesToItsSortedPlace() {
		SortedComboBoxModel model = new SortedComboBoxModel(new Object[] { "b", "d" });
		// Each added element lands in its sorted place: "c" between "b" and "d", "a" at the front,
		// "e" at the end.
		model.addElement("c");
		model.addElement("a");
		model.addElement("e");
		assertEquals(List.of("a", "b", "c", "d", "e"), items(model));
		// The selection stays on "b", the first element at construction, even after "a" is put in
		// front of it.
		assertEquals("b", model.getSelectedItem());
	}
}
