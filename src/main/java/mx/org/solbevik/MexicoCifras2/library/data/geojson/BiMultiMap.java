package mx.org.solbevik.MexicoCifras2.library.data.geojson;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A simple implementation of a bidirectional map, i.e. an
 * extension to a {@link Map} that allows for inverse lookups
 * (value to key) as well regular lookups (key to value).<br>
 * <br>
 * This currently only supports a one to many key value relationship.
 */
public class BiMultiMap<K> extends HashMap<K, Object>{

	/**
	 * Inverse index from each value, or each element of a collection value, to its key. Equal
	 * values share one entry, so the last key put wins.
	 */
	private final Map<Object, K> mValuesToKeys = new HashMap<>();

	@Override
	@SuppressWarnings("unchecked")
	public void putAll(Map<? extends K, ?> map) {
		// Each entry goes through the single-value put so the inverse index is filled too.
		final Iterator<? extends Entry<? extends K, ?>> it = map.entrySet().iterator();
		while (it.hasNext()) {
			final Entry<? extends K, ?> item = it.next();
			this.put(item.getKey(), item.getValue());
		}
	}

	@Override
	public Object put(K key, Object value) {
		// A collection, whatever its static type, is indexed per element.
		if (value instanceof Collection) {
			return put(key, (Collection) value);
		}
		mValuesToKeys.put(value, key);
		return super.put(key, value);
	}

	/**
	 * Indexes every element under key, so getKey works per element, while the whole collection is
	 * stored as the value.
	 */
	public Object put(K key, @SuppressWarnings("rawtypes") Collection collection) {
		@SuppressWarnings("unchecked")
		final Iterator<Object> it = collection.iterator();
		while (it.hasNext()) {
			mValuesToKeys.put(it.next(), key);
		}
		return super.put(key, collection);
	}

	@Override
	public Object remove(Object key) {
		// A collection value has each element removed from the inverse index; any other value is
		// removed as a whole.
		final Object value = super.remove(key);
		if (value instanceof Collection) {
			@SuppressWarnings("unchecked")
			final Collection<Object> col = (Collection<Object>) value;
			final Iterator<Object> it = col.iterator();
			while (it.hasNext()) {
				mValuesToKeys.remove(it.next());
			}
		} else {
			mValuesToKeys.remove(value);
		}
		return value;
	}

	@Override
	public void clear() {
		super.clear();
		mValuesToKeys.clear();
	}

	@Override
	public BiMultiMap<K> clone() {
		final BiMultiMap<K> copy = new BiMultiMap<>();
		// Entries are put into a fresh map so the copy builds its own inverse index.
		copy.putAll((Map<K, Object>) super.clone());
		return copy;
	}

	/**
	 * Retrieves the key associated with the value parameter.
	 */
	public K getKey(Object value) {
		return mValuesToKeys.get(value);
	}

}
