// Stand-in for the maker's hec.io.AsciiSerializable (not served by any registry): an object whose
// fields HecAsciiSerializer writes and HecAsciiDeserializer reads, with a say in each value.
package hec.io;

import java.lang.reflect.Field;

public interface AsciiSerializable {

    /** The value written for the field. */
    Object getFieldObject(Field field);

    /** Sets the field from the value read; false where it could not. */
    boolean setFieldObject(Field field, Object value);
}
