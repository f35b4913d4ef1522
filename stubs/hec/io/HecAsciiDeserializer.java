// Stand-in for the maker's hec.io.HecAsciiDeserializer (not served by any registry): reads the
// "name=value" lines that HecAsciiSerializer writes back into an object's fields, through the
// object's setFieldObject where it is AsciiSerializable. Lines naming no field are skipped.
package hec.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hec.heclib.util.HecTime;

public class HecAsciiDeserializer {

    private final BufferedReader _in;

    public HecAsciiDeserializer(BufferedReader in) {
        _in = in;
    }

    /** Sets the object's fields from the text; false where a value could not be set. */
    public boolean deserializeObject(Object object) throws IOException {
        return readFields(object);
    }

    /** Reads field lines into the object up to "@end" or the end of the text. */
    private boolean readFields(Object object) throws IOException {
        Map<String, Field> fields = new HashMap<>();
        for (Field f : HecAsciiSerializer.fieldsOf(object.getClass())) {
            fields.putIfAbsent(f.getName(), f);
        }
        boolean ok = true;
        for (String line = _in.readLine(); line != null && !line.equals("@end"); line = _in.readLine()) {
            int eq = line.indexOf('=');
            if (eq < 0) {
                continue;
            }
            Field f = fields.get(line.substring(0, eq));
            Object value = readValue(line.substring(eq + 1), f == null ? Object.class : f.getType());
            if (f == null) {
                continue;
            }
            try {
                if (object instanceof AsciiSerializable) {
                    ok &= ((AsciiSerializable) object).setFieldObject(f, value);
                } else {
                    f.set(object, value);
                }
            } catch (IllegalAccessException | IllegalArgumentException e) {
                ok = false;
            }
        }
        return ok;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object readValue(String text, Class<?> type) throws IOException {
        if (text.equals("@null")) {
            return null;
        }
        try {
            if (text.startsWith("@list ")) {
                List list = (List) Class.forName(text.substring(6)).getDeclaredConstructor().newInstance();
                for (String line = _in.readLine(); line != null && !line.equals("@end"); line = _in.readLine()) {
                    if (line.startsWith("@item=")) {
                        list.add(readValue(line.substring(6), Object.class));
                    }
                }
                return list;
            }
            if (text.startsWith("@object ")) {
                java.lang.reflect.Constructor<?> c = Class.forName(text.substring(8)).getDeclaredConstructor();
                c.setAccessible(true);
                Object value = c.newInstance();
                readFields(value);
                return value;
            }
        } catch (ReflectiveOperationException e) {
            throw new IOException("cannot make " + text, e);
        }
        return parse(unescape(text), type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object parse(String s, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(s);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(s);
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(s);
        } else if (type == float.class || type == Float.class) {
            return Float.valueOf(s);
        } else if (type == short.class || type == Short.class) {
            return Short.valueOf(s);
        } else if (type == byte.class || type == Byte.class) {
            return Byte.valueOf(s);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(s);
        } else if (type == char.class || type == Character.class) {
            return s.isEmpty() ? '\0' : s.charAt(0);
        } else if (type == HecTime.class) {
            return new HecTime(s);
        } else if (type.isEnum()) {
            return Enum.valueOf((Class) type, s);
        }
        return s;
    }

    private static String unescape(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                sb.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
