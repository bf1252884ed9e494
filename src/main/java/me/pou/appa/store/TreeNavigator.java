/*
 * Searches a tree of ItemSource nodes for the Thing whose counter equals a chosen variant.
 * getColumns gives a node's Things and getRows its child nodes. The top level, used when the node
 * is null, takes getExtraRoots as Things and getRoots as nodes. find tries the subtree from
 * getNode before the whole tree, caching lists in caller-supplied SparseArrays keyed by node
 * count.
 */
package me.pou.appa.store;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.creature.ItemSource;
import me.pou.appa.creature.Thing;
import me.pou.appa.util.Counter;

public abstract class TreeNavigator {
	private static final String logTag = TreeNavigator.class.getSimpleName();
	private Counter pathFinder;

	public TreeNavigator(int count) {
		this.pathFinder = new Counter(count);
	}

	public abstract ArrayList getExtraRoots();

	public abstract ArrayList getRoots();

	/**
	 * The default returns current unchanged; subclasses may override it.
	 */
	public int adjustIndex(int current, int direction, int acceptAllDirections) {
		return current;
	}

	public abstract String getKey();

	private final ArrayList cachedChildren(ItemSource node, SparseArray cache) {
		// The null node, meaning the top level, uses key 0. Only non-null lists are cached, so a
		// null result is fetched again on every call.
		int nodeID = node != null ? node.getCount() : 0;
		ArrayList candidates = (ArrayList)cache.get(nodeID);

		if (candidates == null) {
			if (node != null) {
				candidates = node.getColumns();
			}
			else {
				candidates = getExtraRoots();
			}

			if (candidates != null) {
				cache.put(nodeID, candidates);
			}
		}

		return candidates;
	}

	public abstract String getNameFor(int variant, int sizeType);

	/**
	 * Pre-order gathering without caches: extra roots first, then each root's columns and,
	 * recursively, its rows' columns; root nodes themselves are not added. Example: extras [x] and
	 * root R with columns [a, b] and row S holding [c] give [x, a, b, c].
	 */
	public final ArrayList collectAllNodes() {
		ArrayList all = new ArrayList();
		ArrayList extras = getExtraRoots();

		if (extras != null) {
			all.addAll(extras);
		}

		ArrayList roots = getRoots();

		if (roots != null) {
			Iterator itr = roots.iterator();

			while (itr.hasNext()) {
				collectAll(all, (ItemSource)itr.next());
			}
		}

		return all;
	}

	public int getCount() {
		return pathFinder.getValue();
	}

	public abstract ItemSource getNode(int key);

	/**
	 * Returns the first match found among the candidate's own Things, before any row node is
	 * tried, or null after every row node has been searched.
	 */
	private final Thing findRecursive(int selectedVariant, ItemSource candidate, SparseArray childrenCache, SparseArray parentCache) {
		ArrayList children = cachedChildren(candidate, childrenCache);

		if (children != null) {
			Iterator itr = children.iterator();

			while (itr.hasNext()) {
				Thing child = (Thing)itr.next();

				if (child.getCounter() == selectedVariant) {
					return child;
				}
			}
		}

		ArrayList parents = cachedParents(candidate, parentCache);

		// Not found directly: search each nested node recursively.
		if (parents != null) {
			Iterator itr = parents.iterator();

			while (itr.hasNext()) {
				ItemSource parent = (ItemSource)itr.next();
				Thing cand = findRecursive(selectedVariant, parent, childrenCache, parentCache);

				if (cand != null) {
					return cand;
				}
			}
		}

		return null;
	}

	public boolean canPass(int i, int j) {
		return false;
	}

	private final void collectAll(ArrayList result, ItemSource current) {
		ArrayList columns = current.getColumns();

		if (columns != null) {
			result.addAll(columns);
		}

		ArrayList parents = current.getRows();

		if (parents != null) {
			Iterator itr = parents.iterator();

			while (itr.hasNext()) {
				ItemSource parent = (ItemSource)itr.next();
				collectAll(result, parent);
			}
		}
	}

	private final ArrayList cachedParents(ItemSource node, SparseArray cache) {
		int nodeID = node != null ? node.getCount() : 0;
		ArrayList candidates = (ArrayList)cache.get(nodeID);

		if (candidates == null) {
			if (node != null) {
				candidates = node.getRows();
			}
			else {
				candidates = getRoots();
			}

			if (candidates != null) {
				cache.put(nodeID, candidates);
			}
		}

		return candidates;
	}

	public boolean requiresTrack() {
		return false;
	}

	public final Thing find(int selectedVariant, SparseArray childCache, SparseArray parentCache) {
		// Variant 0 means no selection and always gives null.
		if (selectedVariant != 0) {
			ItemSource node = getNode(selectedVariant);

			if (node != null) {
				// The node from getNode is only a starting hint. Without a match, the search
				// restarts from the top, and the shared caches spare refetching lists already
				// seen.
				Thing overlap = findRecursive(selectedVariant, node, childCache, parentCache);

				if (overlap != null) {
					return overlap;
				}
			}

			Thing result = findRecursive(selectedVariant, null, childCache, parentCache);
			return result;
		}

		return null;
	}

	public final Thing findFirst(int selectedVariant) {
		if (selectedVariant == 0) {
			return null;
		}
		else {
			// Fresh caches are made on each call, so nothing is reused between findFirst calls.
			return find(selectedVariant, new SparseArray(), new SparseArray());
		}
	}
}
