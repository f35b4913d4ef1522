// Stand-in for the maker's hec.lang.NamedType (not served by any registry): a named, indexed,
// described object with a modified flag, that observers can watch.
package hec.lang;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Observable;

import hec.io.AsciiSerializable;

public class NamedType extends Observable implements AsciiSerializable, Serializable {

    protected String _name;
    protected String _description;
    protected int _index;
    protected transient boolean _modified;

    public NamedType() {
    }

    public NamedType(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
        setModified(true);
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String description) {
        _description = description;
        setModified(true);
    }

    public int getIndex() {
        return _index;
    }

    public void setIndex(int index) {
        _index = index;
        setModified(true);
    }

    public boolean isModified() {
        return _modified;
    }

    public void setModified(boolean modified) {
        _modified = modified;
    }

    @Override
    public Object getFieldObject(Field field) {
        try {
            field.setAccessible(true);
            return field.get(this);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    @Override
    public boolean setFieldObject(Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(this, value);
            return true;
        } catch (IllegalAccessException | IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public String toString() {
        return _name;
    }
}
