/*
 * Gson adapter that treats a String field as raw JSON. Reading copies whatever value comes next,
 * whether an object, an array or a scalar, into its JSON text through the recursive copyToken.
 * Writing emits the string as JSON without quoting it.
 */
package com.bytedance.novel.proguard;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.dialog.cdp;

import java.io.IOException;
import java.io.StringWriter;

public final class JsonStringAdapter extends TypeAdapter<String> {

    public void write(JsonWriter out, String value) throws IOException {
        writeJsonString(out, value);
    }

    public String read(JsonReader input) throws IOException {
        return readJsonString(input);
    }

    public void writeJsonString(JsonWriter out, String value) throws IOException {
        // An empty string is not valid JSON, so it is written as {}; "[1]" is written as [1].
        if (value != null && value.length() == 0) {
            if (out != null) {
                out.jsonValue("{}");
            }
        } else if (out != null) {
            out.jsonValue(value);
        }
    }

    public String readJsonString(JsonReader input) throws IOException {
        if (input != null) {
            StringWriter writer = new StringWriter();
            // For example, the tokens of {"a":[1,true]} are copied back to the text
            // {"a":[1,true]}, and a bare string value comes back with its quotes.
            copyToken(input, new JsonWriter(writer));
            writer.close();
            String result = writer.toString();
            cdp.a(result, "writer.toString()");
            return result.length() == 0 ? "" : result;
        }
        return null;
    }

    private final void copyToken(JsonReader reader, JsonWriter writer) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.STRING) {
            writer.value(reader.nextString());
            return;
        }
        if (token == JsonToken.NUMBER) {
            // nextString on a number returns its literal text and jsonValue writes that text back
            // unchanged, so 1.50 stays 1.50 instead of being parsed to a double.
            writer.jsonValue(reader.nextString());
            return;
        }
        if (token == JsonToken.BOOLEAN) {
            writer.value(reader.nextBoolean());
            return;
        }
        if (token == JsonToken.NULL) {
            reader.nextNull();
            writer.nullValue();
            return;
        }
        if (token == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            writer.beginArray();
            while (reader.hasNext()) {
                copyToken(reader, writer);
            }
            reader.endArray();
            writer.endArray();
            return;
        }
        if (token == JsonToken.BEGIN_OBJECT) {
            reader.beginObject();
            writer.beginObject();
            while (reader.hasNext()) {
                copyToken(reader, writer);
            }
            reader.endObject();
            writer.endObject();
            return;
        }
        // A NAME only writes the key; the next call from the enclosing object loop copies its
        // value.
        if (token == JsonToken.NAME) {
            writer.name(reader.nextName());
            return;
        }
        // An end token here means no value starts at the reader's position, so the copy fails.
        if (token == JsonToken.END_DOCUMENT || token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) {
            throw new IllegalArgumentException();
        } else {
            throw new IllegalArgumentException();
        }
    }
}
