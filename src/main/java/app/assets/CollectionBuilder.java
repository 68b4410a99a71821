/*
 * Serves unrelated roles chosen by the constructor: a list or map builder, a holder for a zzz
 * value, and a Provider that wraps a ChunkServiceProvider and returns a ChunkFileOpener. The
 * single collection field holds whatever the constructor stored, and each method casts it to the
 * type it needs. Calling a method on an instance built for another role throws ClassCastException.
 */
package app.assets;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.internal.zzz;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import core.ChunkService;
import core.ChunkServiceProvider;
import core.Provider;
import core.Providers;
import values.PropertyValue;

public final class CollectionBuilder implements Provider {
    public final Object collection;

    public CollectionBuilder(int i, int kind) {
        switch (kind) {
            case 3:
                collection = new ArrayList(i);
                return;
            default:
                // Sizes the map so i entries fit under the default 0.75 load factor: i=2 gives 3,
                // i=12 gives 16+1=17, and i at or above 2^30 gives Integer.MAX_VALUE.
                this.collection = new LinkedHashMap(i < 3 ? i + 1 : i < 1073741824 ? (int) ((i / 0.75f) + 1.0f) : Integer.MAX_VALUE);
                return;
        }
    }

    public CollectionBuilder(ChunkServiceProvider provider) {
        this.collection = provider;
    }

    public final void add(Object obj) {
        ((ArrayList) collection).add(obj);
    }

    public final void put(String key, PropertyValue value) {
        ((Map) collection).put(key, value);
    }

    public final int size() {
        return ((ArrayList) collection).size();
    }

    public final Object[] toArray(Object[] array) {
        return ((ArrayList) collection).toArray(array);
    }

	public CollectionBuilder(zzz value)
	{
		Preconditions.checkNotNull(value);
		this.collection = value;
	}
	
	/**
	 * Appends every element of an array, Collection, Iterable or Iterator to the list. A null
	 * argument is ignored and any other type throws UnsupportedOperationException. Collection is
	 * tested before Iterable so that it uses the bulk addAll.
	 */
	public final void addAll(Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof Object[]) {
            Object[] array = (Object[]) obj;
            // An empty array adds nothing. Otherwise capacity grows once before the copy instead
            // of repeatedly while adding.
            if (array.length > 0) {
                ((ArrayList) collection).ensureCapacity(((ArrayList) collection).size() + array.length);
                Collections.addAll((ArrayList) collection, array);
            }
        }
        else if (obj instanceof Collection) {
            ((ArrayList) collection).addAll((Collection) obj);
        }
        else if (obj instanceof Iterable) {
            Iterator it = ((Iterable) obj).iterator();
            while (it.hasNext()) {
                ((ArrayList) collection).add(it.next());
            }
        }
        else {
            if (!(obj instanceof Iterator)) {
                throw new UnsupportedOperationException("Don't know how to spread " + obj.getClass());
            }
            Iterator it2 = (Iterator)obj;
            while (it2.hasNext()) {
                ((ArrayList) collection).add(it2.next());
            }
        }
    }

    @Override // core.Provider
    public final Object get() {
        // Needs collection to be a Provider; every call builds a new ChunkFileOpener around the
        // wrapped service.
        ChunkService service = Providers.wrap((Provider) this.collection);
        return new ChunkFileOpener(service);
    }
}
