/*
 * Sorts each requested type into one of three groups: number, list or array, or model object. Any
 * other type gets Gson's usual adapter back unchanged. The three groups get a wrapper that peeks
 * at the next JSON token before reading. A token of the awkward shape is converted or skipped
 * there, and every other token is passed to the delegate. Writing always goes straight to the
 * delegate.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * Makes the server's answers parse where a field comes in another shape than the model says: an
 * empty string for a number reads as 0, an empty array or string where an object is expected
 * reads as null, and a string or object where a list is expected reads as null. Everything else is
 * read and written by Gson's own adapter.
 */
public class GsonAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // getDelegateAdapter skips this factory, so the wrapper can fall back to the adapter Gson
        // would otherwise use without calling itself again.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final Class<? super T> raw = type.getRawType();
        final boolean number = isNumber(raw);
        final boolean collection = Collection.class.isAssignableFrom(raw) || raw.isArray();
        // A model object is any type that is not a number, list, array, primitive, String,
        // Boolean, enum or map, and whose class name does not start with com.google.gson., java.
        // or android. So a response class counts, but java.util.Date does not.
        final boolean object = !number && !collection && !raw.isPrimitive() && raw != String.class
                && raw != Boolean.class && !raw.isEnum() && !Map.class.isAssignableFrom(raw)
                && !raw.getName().startsWith("com.google.gson.") && !raw.getName().startsWith("java.")
                && !raw.getName().startsWith("android.");
        if (!number && !collection && !object) {
            return delegate;
        }
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T read(JsonReader in) throws IOException {
                JsonToken token = in.peek();
                // A numeric string is trimmed and handed to the delegate as a JSON primitive, so "
                // 12 " still reads as 12. Only empty or blank text becomes zero. Non-numeric text
                // still fails in the delegate, as it would without this factory.
                if (number && token == JsonToken.STRING) {
                    String text = in.nextString().trim();
                    if (text.isEmpty()) {
                        // zero gives a value of the field's own width: a long gets 0L and a double
                        // gets 0d. An int, and any type not matched in zero, gets Integer 0.
                        return (T) zero(raw);
                    }
                    return delegate.fromJsonTree(new com.google.gson.JsonPrimitive(text));
                }
                if (collection && (token == JsonToken.STRING || token == JsonToken.BEGIN_OBJECT)) {
                    // skipValue consumes the whole string or object, nested contents included, so
                    // the reader stays positioned at the next field.
                    in.skipValue();
                    return null;
                }
                if (object && (token == JsonToken.BEGIN_ARRAY || token == JsonToken.STRING)) {
                    in.skipValue();
                    return null;
                }
                // Null tokens and values already in the expected shape reach the delegate
                // unchanged.
                return delegate.read(in);
            }
        };
    }

    /**
     * byte and char are not counted as numbers here, so an empty string for such a field reaches
     * the delegate untouched.
     */
    private static boolean isNumber(Class<?> raw) {
        return raw == int.class || raw == Integer.class || raw == long.class || raw == Long.class
                || raw == double.class || raw == Double.class || raw == float.class || raw == Float.class
                || raw == short.class || raw == Short.class;
    }

    private static Object zero(Class<?> raw) {
        if (raw == long.class || raw == Long.class) {
            return 0L;
        }
        if (raw == double.class || raw == Double.class) {
            return 0d;
        }
        if (raw == float.class || raw == Float.class) {
            return 0f;
        }
        if (raw == short.class || raw == Short.class) {
            return (short) 0;
        }
        return 0;
    }
}
