/*
 * Store filled from a protobuf Struct: loadStruct discards every previous entry and stores the map
 * that StructConverter.toMap returns.
 */
package data.values;

import com.google.protobuf.Struct;

import protoutils.StructConverter;

public class StructValueStore extends CachedValueStore {

    public StructValueStore() {

    }

    public void loadStruct(Struct struct) {
        this.replaceAll(StructConverter.toMap(struct));
    }
}
