// Stand-in for the maker's hec.io.HecAsciiSerializer (not served by any registry): writes an
// object's fields as text, one "name=value" line each, for HecAsciiDeserializer to read back.
// Fields are those of the object's own classes (not java.*), less static and transient ones.
// Strings, numbers, booleans, characters, enums and HecTimes are written as text (HecTime as
// dateAndTime(4)); lists as "name=@list <class>", an "@item=" line per element, then "@end";
// other objects as "name=@object <class>", their own field lines, then "@end"; null as "@null".
// An object already being written (a back reference) is left out.
package hec.io;

import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import hec.heclib.util.HecTime;

public class HecAsciiSerializer {

    private final BufferedWriter _out;
    private final Map<Object, Boolean> _writing = new IdentityHashMap<>();

    public HecAsciiSerializer(BufferedWriter out) {
        _out = out;
    }

    /** Writes the object's fields; false where one could not be written. */
    public boolean serializeObject(Object object) throws IOException {
        _writing.put(object, true);
        boolean ok = writeFields(object);
        _out.flush();
        return ok;
    }

    static List<Field> fieldsOf(Class<?> c) {
        List<Field> fields = new ArrayList<>();
        for (; c != null && !c.getName().startsWith("java."); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    static boolean isText(Class<?> c) {
        return c.isPrimitive() || c == String.class || Number.class.isAssignableFrom(c) || c == Boolean.class
                || c == Character.class || c.isEnum() || c == HecTime.class;
    }

    static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
    }

    private boolean writeFields(Object object) throws IOException {
        boolean ok = true;
        for (Field f : fieldsOf(object.getClass())) {
            Object value;
            try {
                value = object instanceof AsciiSerializable ? ((AsciiSerializable) object).getFieldObject(f) : f.get(object);
            } catch (IllegalAccessException e) {
                ok = false;
                continue;
            }
            if (value == null || !_writing.containsKey(value)) {
                ok &= writeValue(f.getName() + "=", value);
            }
        }
        return ok;
    }

    private boolean writeValue(String prefix, Object value) throws IOException {
        if (value == null) {
            line(prefix + "@null");
            return true;
        }
        if (isText(value.getClass())) {
            String text = value instanceof HecTime ? ((HecTime) value).dateAndTime(4) : value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
            line(prefix + escape(text));
            return true;
        }
        _writing.put(value, true);
        try {
            if (value instanceof List) {
                line(prefix + "@list " + value.getClass().getName());
                boolean ok = true;
                for (Object item : (List<?>) value) {
                    ok &= writeValue("@item=", item);
                }
                line("@end");
                return ok;
            }
            line(prefix + "@object " + value.getClass().getName());
            boolean ok = writeFields(value);
            line("@end");
            return ok;
        } finally {
            _writing.remove(value);
        }
    }

    private void line(String s) throws IOException {
        _out.write(s);
        _out.newLine();
    }
}
